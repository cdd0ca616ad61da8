/*
 * Drives Robolectric's main looper in a poll loop. Each pass runs every due main-thread task and
 * then checks the caller's condition. The loop returns once the condition holds, fails with an
 * AssertionError after 20 seconds, or otherwise sleeps 20 ms so background threads, such as
 * network replies, can post more work.
 */
package com.iflytek.elpmobile.app.talkcarefree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, where the app's handlers answer, for the tests.
 */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper until done holds; fails after 20 seconds. */
    public static void waitFor(BooleanSupplier done) {
        waitFor("the condition", done);
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds, naming what. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked after every idle, including the last one, so a condition
            // met just as the deadline passes still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The real sleep gives other threads time to post their results before the next
                // idle pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
