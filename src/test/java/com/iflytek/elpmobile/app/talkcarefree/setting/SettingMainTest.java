/*
 * Drives the settings activity and the screens it opens, checking both the views and the stored
 * Preferences. Tests that need stored values open the screen once, store the values, then open a
 * fresh instance that reads them. The cache test writes a file under external storage, which the
 * @Before method mounts. The feedback test uses the local server twice: refused for the failure
 * path, then reachable, after which it reads back what the server kept.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.utils.FileCache;
import com.iflytek.elpmobile.utils.Preferences;
import com.umeng.fb.FeedbackAgent;

import localserver.LocalServer;

/**
 * The settings tab: notifications, the notification window, the cache and feedback, as the screen
 * shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMainTest {

    /**
     * The cache directory lies on external storage, which the code uses only when its state is
     * mounted.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private ShellSettingMain openSettings() {
        return Robolectric.buildActivity(ShellSettingMain.class).setup().get();
    }

    /**
     * Writes the notification window as four ints; the screen shows them as HH:mm - HH:mm, so 8,
     * 30, 22, 0 becomes 08:30 - 22:00.
     */
    private static void storeWindow(int startHour, int startMinute, int endHour, int endMinute) {
        Preferences.putInt("StartHour", startHour);
        Preferences.putInt("StartMinute", startMinute);
        Preferences.putInt("EndHour", endHour);
        Preferences.putInt("EndMinute", endMinute);
    }

    @Test
    public void notificationSwitchAndStoredWindowShownThenToggled() {
        ShellSettingMain shell = openSettings();
        storeWindow(8, 30, 22, 0);
        // stored here, as the preferences outlive a test
        Preferences.putBoolean("is_notication", true);
        shell = openSettings();

        assertEquals("08:30 - 22:00",
                ((TextView) shell.findViewById(R.id.voice_time_quantum)).getText().toString());
        // Compares the resource the switch's background was created from, which tells on from off.
        assertEquals(R.drawable.common_switch_on,
                shadowOf(shell.findViewById(R.id.voice_notification_switch).getBackground())
                        .getCreatedFromResId());
        shell.findViewById(R.id.voice_notification_btn).performClick();
        // The default is true, so only a stored false passes.
        assertFalse(Preferences.getBoolean("is_notication", true));
        assertEquals(R.drawable.common_switch_off,
                shadowOf(shell.findViewById(R.id.voice_notification_switch).getBackground())
                        .getCreatedFromResId());
    }

    @Test
    public void pickedWindowIsCheckedThenSavedAndShown() {
        ShellSettingMain shell = openSettings();
        storeWindow(9, 0, 21, 0);
        shell.findViewById(R.id.voice_time_quantum_btn).performClick();
        // The click only records the started Intent; the picker is then built from it by hand.
        Intent opened = shadowOf(shell).getNextStartedActivity();
        assertEquals(TimeQuantumPicker.class.getName(), opened.getComponent().getClassName());

        ActivityController<TimeQuantumPicker> picker =
                Robolectric.buildActivity(TimeQuantumPicker.class, opened).setup();
        TimePicker start = picker.get().findViewById(R.id.voice_time_quantum_picker_start);
        TimePicker end = picker.get().findViewById(R.id.voice_time_quantum_picker_end);
        // shown as stored
        assertEquals(9, (int) start.getCurrentHour());
        assertEquals(21, (int) end.getCurrentHour());

        // 22:00 to 06:00 runs past midnight; confirm rejects it with a toast and keeps the picker
        // open.
        start.setCurrentHour(22);
        end.setCurrentHour(6);
        picker.get().findViewById(R.id.voice_time_quantum_confirm).performClick();
        assertEquals(shell.getString(R.string.voice_time_quantum_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.get().isFinishing());

        // 07:15 to 23:00 lies within one day and is accepted.
        start.setCurrentHour(7);
        start.setCurrentMinute(15);
        end.setCurrentHour(23);
        end.setCurrentMinute(0);
        picker.get().findViewById(R.id.voice_time_quantum_confirm).performClick();
        // Lets queued work run before the picker's finish, the stored ints and the new label are
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(picker.get().isFinishing());
        // The defaults differ from 7 and 15, so these asserts prove the values were written.
        assertEquals(7, Preferences.getInt("StartHour", 9));
        assertEquals(15, Preferences.getInt("StartMinute", 0));
        assertEquals("07:15 - 23:00",
                ((TextView) shell.findViewById(R.id.voice_time_quantum)).getText().toString());
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCache() throws Exception {
        ShellSettingMain shell = openSettings();
        // The file goes where the screen measures its cache: iflytek/<package>/DownloadFileCache
        // on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(),
                "iflytek/" + shell.getPackageName() + "/DownloadFileCache");
        dir.mkdirs();
        File cached = new File(dir, "FileDownloader1.mp3");
        FileOutputStream out = new FileOutputStream(cached);
        // 2048 zero bytes; the expected label is built with FileCache.formatSize, the same
        // formatter the label text is checked against.
        out.write(new byte[2048]);
        out.close();
        // Reopened so the new screen measures the file written above; idling lets a queued size
        // result reach the label.
        shell = openSettings();
        ShadowLooper.idleMainLooper();
        TextView size = shell.findViewById(R.id.setting_main_cache_size);
        assertEquals(FileCache.formatSize(2048), size.getText().toString());

        shell.findViewById(R.id.setting_main_cache_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // R.id.positive is the confirm dialog's own button, not a standard AlertDialog button.
        confirm.findViewById(R.id.positive).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(cached.exists());
        // The same size label is read again, so the screen must have updated it in place.
        assertEquals(FileCache.formatSize(0), size.getText().toString());
    }

    @Test
    public void feedbackIsWrittenAndSentAndTheServerKeepsIt() throws Exception {
        LocalServer.start();
        ShellSettingMain shell = openSettings();
        shell.findViewById(R.id.setting_main_feedback_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // nanoTime makes the message unique, so the server's last kept entry can only be this
        // run's.
        String message = "单词测验请告诉我哪个词错了 " + System.nanoTime();
        ((EditText) shadowOf(dialog).getView()).setText(message);

        // With the server refused, the send fails, the toast shows, and the dialog stays open for
        // a retry with the same text.
        LocalServer.setReachable(false);
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            MainLooper.waitFor(() -> "发送失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            LocalServer.setReachable(true);
        }
        assertEquals("发送失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog closes only after a successful send.
        MainLooper.waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // A GET on the feedback URL returns the kept messages as a JSON array with the newest
        // last.
        JSONArray kept = new JSONArray(new String(
                new URL(FeedbackAgent.FEEDBACK_URL).openStream().readAllBytes(), "UTF-8"));
        assertEquals(message, kept.getString(kept.length() - 1));
    }

    @Test
    public void aboutShowsTheBundledPageAndCloses() {
        ShellSettingMain shell = openSettings();
        shell.findViewById(R.id.about_btn).performClick();
        Intent opened = shadowOf(shell).getNextStartedActivity();
        ShellAboutUS about = Robolectric.buildActivity(ShellAboutUS.class, opened).setup().get();

        // The about page is a bundled asset loaded into a WebView.
        assertEquals("file:///android_asset/about_us.html",
                shadowOf((android.webkit.WebView) about.findViewById(R.id.about_us_url)).getLastLoadedUrl());
        about.findViewById(R.id.about_close).performClick();
        assertTrue(about.isFinishing());
        // Closing only finishes the activity; nothing else is started.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
