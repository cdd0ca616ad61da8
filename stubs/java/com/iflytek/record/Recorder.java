package com.iflytek.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the speech SDK's recorder: records the microphone (16-bit mono at the given rate)
 * on its own thread from the moment a listener is set, handing it each buffer of bufferSize
 * bytes, until stop(). A recorder that can't start or read reports SpeechError 20006.
 */
public class Recorder implements Runnable {

    private final int sampleRate;

    private final int bufferSize;

    private volatile RecordListener listener;

    private volatile boolean stopped;

    private Thread thread;

    public Recorder(int sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
    }

    public synchronized void setListener(RecordListener listener) {
        this.listener = listener;
        if (thread == null && !stopped) {
            thread = new Thread(this, "Recorder");
            thread.start();
        }
    }

    public synchronized void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        AudioRecord record = null;
        try {
            int minSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minSize, bufferSize * 2));
            record.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (!stopped) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    listener.onError(new SpeechError(20006, read));
                    break;
                }
                if (read > 0 && !stopped) {
                    listener.writeAudio(buffer, 0, read);
                }
            }
        } catch (RuntimeException e) {
            listener.onError(new SpeechError(20006, 0));
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
