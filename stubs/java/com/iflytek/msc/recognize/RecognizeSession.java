package com.iflytek.msc.recognize;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.session2.SpeechSession;
import com.iflytek.record.RecordListener;
import com.iflytek.record.Recorder;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the speech SDK's recognition session. It records the microphone, reporting begin
 * of speech and the volume (0-30, the RMS in dB / 3) of each buffer, until stop(boolean) or
 * speech_timeout milliseconds (20000 unless set), then the end of speech. The recognizer itself
 * (a cloud engine) can't be had, so no text is ever recognized: the session ends with the
 * SDK's "no result" error (11, 10118). The recording is kept for getRecordData. stop() cancels.
 */
public class RecognizeSession extends SpeechSession implements RecordListener {

    public static int upflowBytes = 0;

    public static int downflowBytes = 0;

    private volatile RecognizerListener listener;

    private Recorder recorder;

    private final ByteArrayOutputStream recordData = new ByteArrayOutputStream();

    private long recordStartTime;

    public RecognizeSession(Context context) {
        super(context);
    }

    public synchronized void start(String language, String params, String grammar,
            RecognizerListener listener) {
        this.listener = listener;
        setParam(params);
        start();
    }

    /** Ends the recording; the session then reports the end of speech and its end. */
    public synchronized boolean stop(boolean force) {
        if (getStatus() != Status.recording) {
            return false;
        }
        setStatus(Status.stoprecord);
        return true;
    }

    public byte[] getRecordData() {
        synchronized (recordData) {
            return recordData.toByteArray();
        }
    }

    @Override
    protected void runStep() throws SpeechError, InterruptedException {
        Status status = getStatus();
        if (status == Status.init) {
            recorder = new Recorder(SpeechConfig.getSampleRate(), SpeechConfig.getBufferSize());
            recorder.setListener(this);
            recordStartTime = SystemClock.elapsedRealtime();
            setStatus(Status.recording);
            listener.onBeginOfSpeech();
        } else if (status == Status.recording) {
            Thread.sleep(20);
            if (SystemClock.elapsedRealtime() - recordStartTime > getConfig().getInt("speech_timeout", 20000)) {
                stop(false);
            }
        } else if (status == Status.stoprecord) {
            recorder.stop();
            listener.onEndOfSpeech();
            error = new SpeechError(11, 10118);
            setStatus(Status.exiting);
        }
    }

    @Override
    public void writeAudio(byte[] buffer, int offset, int length) {
        synchronized (recordData) {
            recordData.write(buffer, offset, length);
        }
        upflowBytes += length;
        double sum = 0;
        for (int i = offset; i + 1 < offset + length; i += 2) {
            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / Math.max(1, length / 2));
        int level = rms < 1 ? 0 : (int) Math.min(30, 20 * Math.log10(rms) / 3);
        listener.onVolumeChanged(level);
    }

    @Override
    public void onError(SpeechError error) {
        this.error = error;
        cancel();
    }

    @Override
    protected void markExited() {
        if (recorder != null) {
            recorder.stop();
        }
        super.markExited();
        if (listener != null) {
            if (stopRequested) {
                listener.onCancel();
            } else {
                listener.onEnd(error);
            }
        }
    }
}
