/*
 * Runs the recommendation screen against a local server, with external storage mounted and only a
 * mobile network active. It waits for the list, clicks the first row's download button, confirms
 * the non-wifi warning and waits for the install intent. It then checks that the intent views a
 * non-empty APK file and that the row's button still shows its initial label.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import static com.iflytek.elpmobile.app.talkcarefree.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.iflytek.elpmobile.app.talkcarefree.R;

import localserver.LocalServer;

/**
 * App recommendations: the list from the server, a download after the mobile-data warning, and the
 * finished package offered for install.
 */
@RunWith(RobolectricTestRunner.class)
public class Shell3rdApkTest {

    @Test
    public void listThenDownloadOnMobileDataThenInstall() throws Exception {
        // Serves the list and the package over local HTTP, and must be running before the activity
        // makes its first request.
        LocalServer.start();
        // Mounted external storage lets the downloaded package be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Shell3rdApk shell = Robolectric.buildActivity(Shell3rdApk.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) shell.getSystemService(Context.CONNECTIVITY_SERVICE);
        // a phone on mobile data only: every network it lists is named, as a phone names them
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
        }

        final ListView list = shell.findViewById(R.id.recommend_list);
        // The list loads asynchronously, so the test waits until at least one row exists.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertTrue(list.getAdapter().getCount() > 0);
        // Row 0 is built directly from the adapter; its button is the one clicked here and checked
        // again at the end.
        android.view.View row = list.getAdapter().getView(0, null, list);
        String title = ((TextView) row.findViewById(R.id.version)).getText().toString();
        Button download = row.findViewById(R.id.downloadButton);
        assertEquals("下载", download.getText().toString());

        // On mobile data the click first opens an AlertDialog instead of downloading straight
        // away.
        download.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getTitle().toString().startsWith("当前不是wifi环境"));
        // The positive button starts the download.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The install activity is started only after the download finishes.
        waitFor(() -> shadowOf(shell.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(shell.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The standard Android package MIME type, which the system installer opens.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // A non-empty file at the path in the intent's data URI shows that the download was
        // written there.
        assertTrue(apk.length() > 0);
        assertEquals("下载", download.getText().toString());
        assertTrue(title.length() > 0);
    }
}
