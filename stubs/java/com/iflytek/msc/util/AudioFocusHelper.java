package com.iflytek.msc.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the speech SDK's audio focus helper: when asked to, takes the transient audio
 * focus for a session and gives it back at the session's end.
 */
public class AudioFocusHelper {

    private static final AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    DebugLog.log("audio focus change " + focusChange);
                }
            };

    public static void requestFocus(Context context, boolean request) {
        if (request && context != null) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static void abandonFocus(Context context, boolean request) {
        if (request && context != null) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.abandonAudioFocus(focusListener);
        }
    }
}
