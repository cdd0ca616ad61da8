/*
 * Drives the settings screen's update button against the local server while faking the network
 * type, and checks three outcomes in a fixed order. On Wi-Fi with version code 1 published, it
 * shows a toast. On Wi-Fi with a higher version published, it shows an alert carrying that release
 * description. On mobile data it first shows a confirmation dialog, and the update alert comes
 * only after its positive button is pressed. Each step reuses the one activity, and each
 * publishUpdate replaces what the server answers to the next click.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import static com.iflytek.elpmobile.app.talkcarefree.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.iflytek.elpmobile.app.talkcarefree.R;

import localserver.LocalServer;

/**
 * Check for updates: on Wi-Fi the answer is shown at once; on mobile data only after asking.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Makes the ConnectivityManager shadow report a connected active network of the given
     * ConnectivityManager type, so the app's network check sees Wi-Fi or mobile data without a
     * real connection.
     */
    private static void network(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String positiveText(Dialog dialog) {
        // Tolerates null so it can run inside a wait condition before any dialog exists: no
        // dialog, or no positive view, yields null rather than an exception.
        android.widget.Button positive = dialog == null ? null : (android.widget.Button) dialog.findViewById(R.id.positive);
        return positive == null ? null : positive.getText().toString();
    }

    @Test
    public void wifiShowsNoneOrTheNewerVersionMobileAsksFirst() throws Exception {
        LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShellSettingMain shell = Robolectric.buildActivity(ShellSettingMain.class).setup().get();

        network(shell, ConnectivityManager.TYPE_WIFI);
        // Version code 1 is published first, and the test expects the toast text below in answer
        // to it.
        LocalServer.publishUpdate(1, "1.0", "same build");
        shell.findViewById(R.id.setting_main_update_btn).performClick();
        waitFor(() -> "没有更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

        // A higher version code is published; the alert's message must be exactly the description
        // passed here.
        LocalServer.publishUpdate(2, "2.0", "new lessons");
        shell.findViewById(R.id.setting_main_update_btn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("new lessons", shadowOf(found).getMessage().toString());

        // Clearing the recorded alert dialogs makes the later getLatestAlertDialog wait see only a
        // dialog opened after the mobile-data click, not the one left from the Wi-Fi step.
        ShadowAlertDialog.reset();
        network(shell, ConnectivityManager.TYPE_MOBILE);
        shell.findViewById(R.id.setting_main_update_btn).performClick();
        // On mobile data the first dialog is the confirmation, recognised by its positive button
        // text; the server still publishes version 2.0, so the update alert appears only after
        // that button is clicked.
        waitFor(() -> "仍然更新".equals(positiveText(ShadowDialog.getLatestDialog())));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("仍然更新", positiveText(ask));
        ask.findViewById(R.id.positive).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
