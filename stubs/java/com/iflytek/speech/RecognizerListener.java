package com.iflytek.speech;

import java.util.ArrayList;

/**
 * Stand-in for the speech SDK's RecognizerListener: the callbacks of one recognition session.
 */
public interface RecognizerListener {

    void onBeginOfSpeech();

    void onVolumeChanged(int volume);

    void onEndOfSpeech();

    void onResults(ArrayList results, boolean isLast);

    void onEvent(int eventType, int arg1, int arg2, String msg);

    void onEnd(SpeechError error);

    void onCancel();
}
