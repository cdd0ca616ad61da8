package com.iflytek.speech;

import java.util.ArrayList;

/**
 * Stand-in for the speech SDK's listener of a synthesis session: its begin, each run of
 * synthesized audio frames with the progress values, a pause, and its end.
 */
public interface SynthesizerListener {

    void onBegin();

    void onFrame(ArrayList frames, int callbackCode, int fin, int dataId, String jsonParam);

    void onPause();

    void onEnd(SpeechError error);
}
