package com.iflytek.msc.session2;

import com.iflytek.speech.SpeechListener;

/**
 * Stand-in for the speech SDK's owner of a SpeechListener, whose ListenerHandler delivers data,
 * events and the end to that listener on a looper; a cleared (null) listener gets nothing.
 */
public class ListenerOwner {

    public volatile SpeechListener listener;

    public ListenerOwner(SpeechListener listener) {
        this.listener = listener;
    }
}
