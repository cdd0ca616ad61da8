/*
 * Tests the push receiver by broadcasting a notification-received intent and capturing what it
 * prints to standard output. Between broadcasts the test changes the preferences for the allowed
 * hour window and for the notification switch. Whether the receiver's marker text appears in the
 * capture tells whether the push was shown.
 */
package com.iflytek.elpmobile.app.talkcarefree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.elpmobile.utils.Preferences;

/**
 * A push is shown inside the window the user allows, and held back outside it or with
 * notifications off.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private String receive() {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped for an in-memory stream during one broadcast and the idle that
        // delivers it. The finally block restores the saved stream even if delivery throws, so
        // later output still reaches the console.
        System.setOut(new PrintStream(out, true));
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        } finally {
            System.setOut(saved);
        }
        return out.toString();
    }

    private void allow(int fromHour, int toHour) {
        Preferences.putInt("StartHour", fromHour);
        Preferences.putInt("StartMinute", 0);
        Preferences.putInt("EndHour", toHour);
        Preferences.putInt("EndMinute", 0);
    }

    @Test
    public void shownInsideTheWindowHeldBackOutsideOrWhenOff() {
        // the receiver opens the preferences itself, with no screen started
        receive();
        // The window is set relative to the current hour: a window starting at hour + 1 leaves now
        // outside it, so at 14 o'clock the window runs from 15 to 24.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Preferences.putBoolean("is_notication", true);

        allow(0, 24);
        assertTrue(receive().contains("收到了通知"));

        allow(hour + 1, 24);
        assertFalse(receive().contains("收到了通知"));

        allow(0, 24);
        Preferences.putBoolean("is_notication", false);
        assertFalse(receive().contains("收到了通知"));
    }
}
