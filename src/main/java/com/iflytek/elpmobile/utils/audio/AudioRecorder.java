/*
 * Records microphone PCM through AudioRecord in fixed-size frames and hands each frame to a
 * RecordDataListener. The constructor sizes a frame and registers a position listener whose
 * notification period is one frame. start() reads the first frame itself, and after that each
 * periodic notification calls readData() again. If the minimum buffer size comes back as
 * ERROR_BAD_VALUE, recorder stays null and every method does nothing.
 */
package com.iflytek.elpmobile.utils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.elpmobile.utils.Logger;

public class AudioRecorder {
    private AudioRecord recorder = null;
    private byte[] buffer = null;
    private RecordDataListener listener = null;
    private short channels = 0;
    private short bitDepth = 0;
    private int sampleRate = 0;
    private AudioRecord.OnRecordPositionUpdateListener positionListener = new RecordPositionListener(this);

    public AudioRecorder() {
        // The defaults are mono, 16-bit, 16000 Hz and 20 ms frames.
        this((short) 1, (short) 16, 16000, 20);

    }

    public AudioRecorder(short channels, short bitDepth, int sampleRate, int samplesPerFrameMS) {
        this.channels = channels;
        this.bitDepth = bitDepth;
        this.sampleRate = sampleRate;
        // With the defaults, 16000 * 20 / 1000 = 320 samples per channel per frame.
        int frameCount = this.sampleRate * samplesPerFrameMS / 1000;
        // The record buffer holds ten frames: 320 * 10 * 16 * 1 / 8 = 6400 bytes for the defaults.
        // It is raised to the device minimum if that is larger.
        int bufferSize = frameCount * 10 * bitDepth * channels / 8;
        int channelConfig = channels == 1?AudioFormat.CHANNEL_CONFIGURATION_MONO:AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        int audioFormat = bitDepth == 16?AudioFormat.ENCODING_PCM_16BIT:AudioFormat.ENCODING_PCM_8BIT;
        int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, channelConfig, audioFormat);
        if(AudioRecord.ERROR_BAD_VALUE != minBufferSize) {
            if(bufferSize < minBufferSize) {
                bufferSize = minBufferSize;
                Logger.warn("PCM recorder", "Increasing buffer size to " + Integer.toString(minBufferSize));
            }

            this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, channelConfig, audioFormat, bufferSize);
            // AudioRecord may come back uninitialized rather than throw; this check turns that
            // into an exception from this constructor.
            if(this.recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Logger.error("PCM recorder", "create AudioRecord error");
                throw sneakyThrow(new Exception("create AudioRecord error"));
            }

            this.recorder.setRecordPositionUpdateListener(this.positionListener);
            this.recorder.setPositionNotificationPeriod(frameCount);
            // One read holds one frame: 1 * 320 * 16 / 8 = 640 bytes with the defaults, matching
            // the notification period.
            this.buffer = new byte[channels * frameCount * bitDepth / 8];

        } else {
            Logger.error("PCM recorder", "create getMinBufferSize error");
        }

    }

    public void start() {
        if(this.recorder != null) {
            this.recorder.startRecording();
            // This first read starts the chain; later reads come from onPeriodicNotification.
            this.readData();
            Logger.info("PCM info", "startRecording");
        }

    }

    public void setRecordDataListener(RecordDataListener listener) {
        this.listener = listener;
    }

    public void stop() {
        if(this.recorder != null) {
            try {
                // An IllegalStateException here is logged, not thrown to the caller.
                this.recorder.stop();
                Logger.info("PCM info", "stopRecording");
            } catch (IllegalStateException e) {
                Logger.error("PCM stopRecording", e.toString());
            }
        }

    }

    public void release() {
        if(this.recorder != null) {
            this.recorder.release();
            // Once released, start, stop and readData do nothing; recording again needs a new
            // AudioRecorder.
            this.recorder = null;
        }

    }

    public void readData() {
        if(this.recorder != null) {
            // The same buffer is overwritten by every read, so a listener must copy any data it
            // keeps. Zero or negative results are not forwarded.
            int bytes = this.recorder.read(this.buffer, 0, this.buffer.length);
            if(bytes > 0 && this.listener != null) {
                this.listener.hasRecordData(this.buffer, bytes);
            }
        }

    }

    // Rethrows a checked exception without declaring it on the constructor.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
