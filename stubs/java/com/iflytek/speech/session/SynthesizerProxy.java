package com.iflytek.speech.session;

import com.iflytek.record.PcmBuffer;
import com.iflytek.record.PcmPlayer;
import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the speech SDK's synthesis proxy, whose SynthesizerListenerAdapter feeds the
 * synthesized frames into its buffer and starts its player once threshold bytes are buffered.
 * Nothing synthesizes here (the SDK's synthesis engine can't be had); the proxy holds the
 * caller's listener, the buffer, the player and its stream type.
 */
class SynthesizerProxy {

    /** The caller's listener of a synthesis with playback. */
    interface Listener {
        void onBufferPercent(int percent, int beginPos, int endPos, String info);

        void onPlayBegin();

        void onEnd(SpeechError error);
    }

    volatile Listener listener;

    final PcmBuffer buffer = new PcmBuffer();

    final PcmPlayer player = new PcmPlayer();

    final int threshold;

    final int playConfig;

    volatile boolean playStarted = false;

    SynthesizerProxy(Listener listener, int threshold, int streamType) {
        this.listener = listener;
        this.threshold = threshold;
        this.playConfig = streamType;
    }

    void release() {
        player.stop();
        buffer.release();
        listener = null;
    }
}
