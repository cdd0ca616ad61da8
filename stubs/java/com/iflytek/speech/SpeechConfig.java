package com.iflytek.speech;

/**
 * Stand-in for the speech SDK's recording settings: the sample rate (16 kHz unless set) and the
 * record interval (100 ms unless set), which together give the size of a recorder buffer
 * (16-bit mono).
 */
public class SpeechConfig {

    public enum RATE {
        rate8k(8000), rate16k(16000);

        final int hz;

        RATE(int hz) {
            this.hz = hz;
        }
    }

    private static volatile int sampleRate = 16000;

    private static volatile int recordInterval = 100;

    public static int getSampleRate() {
        return sampleRate;
    }

    public static void setSampleRate(RATE rate) {
        sampleRate = rate.hz;
    }

    public static void setRecordInterval(int interval) {
        recordInterval = interval;
    }

    /** Bytes of one record interval of 16-bit mono audio. */
    public static int getBufferSize() {
        return sampleRate / 1000 * recordInterval * 2;
    }
}
