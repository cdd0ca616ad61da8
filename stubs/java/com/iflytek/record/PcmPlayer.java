package com.iflytek.record;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.iflytek.speech.SpeechConfig;

/**
 * Stand-in for the speech SDK's PCM player: plays a PcmBuffer (16-bit mono at the SDK's sample
 * rate) through an AudioTrack of the given stream type on its own thread, to the buffer's end or
 * until stop().
 */
public class PcmPlayer {

    public enum PLAY_STATE {
        INIT, PLAYING, STOPPED
    }

    private volatile PLAY_STATE state = PLAY_STATE.INIT;

    private PcmBuffer buffer;

    public PLAY_STATE getState() {
        return state;
    }

    public synchronized void play(final PcmBuffer buffer, final int streamType) {
        if (state != PLAY_STATE.INIT) {
            return;
        }
        this.buffer = buffer;
        state = PLAY_STATE.PLAYING;
        new Thread("PcmPlayer") {
            @Override
            public void run() {
                int rate = SpeechConfig.getSampleRate();
                AudioTrack track = new AudioTrack(streamType, rate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioTrack.getMinBufferSize(rate,
                                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), rate / 5),
                        AudioTrack.MODE_STREAM);
                try {
                    track.play();
                    byte[] frame;
                    while (state == PLAY_STATE.PLAYING && (frame = buffer.next()) != null) {
                        track.write(frame, 0, frame.length);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    track.release();
                    state = PLAY_STATE.STOPPED;
                }
            }
        }.start();
    }

    public synchronized void stop() {
        state = PLAY_STATE.STOPPED;
        if (buffer != null) {
            buffer.release();
        }
    }
}
