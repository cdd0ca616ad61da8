package com.iflytek.record;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the speech SDK's recorder listener: each recorded buffer, or the error that
 * stopped the recording.
 */
public interface RecordListener {

    void writeAudio(byte[] buffer, int offset, int length);

    void onError(SpeechError error);
}
