package com.iflytek.elpmobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recording's volume: the level of a loud PCM buffer is above that of silence.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void loudBufferLevelIsAboveSilence() {
        byte[] silence = new byte[1600];
        byte[] loud = new byte[1600];
        for (int i = 0; i < loud.length / 2; i++) {
            short s = (short) (20000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            loud[2 * i] = (byte) s;
            loud[2 * i + 1] = (byte) (s >> 8);
        }
        int quiet = PackageUtils.jni_getAudioLevel(silence, silence.length);
        int level = PackageUtils.jni_getAudioLevel(loud, loud.length);
        assertEquals(0, quiet);
        assertTrue("level " + level, level > quiet);
    }
}
