/*
 * Evaluates audio the caller pushes through writeAudio, without creating a Recorder. A stop
 * requested before the session reaches recording status is remembered. It is applied when
 * beginRecording runs, so the session goes straight to draining and ending the audio.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.msc.util.Logger;
import com.iflytek.msc.util.Tracer;
import com.iflytek.msc.session2.SpeechSession.Status;
import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;

public class RecordingRecognizerSession extends EvaluaterSession {

    /**
     * Set when stopRecognize is called outside recording status, and read by beginRecording to
     * pick the next status.
     */
    private volatile boolean stopFailed = false;

    public RecordingRecognizerSession(Context context)
    {
        super(context);
    }

    @Override
    public void writeAudio(byte[] buffer, int offset, int len)
    {
        // Rejects null buffers, and lengths larger than the buffer, before the parent copies the
        // slice.
        if ((buffer != null) && (len > 0) && buffer.length >= len)
        {
            super.writeAudio(buffer, offset, len);
        }
    }

    @Override
    public synchronized boolean stopRecognize(boolean forceStop)
    {
        boolean ret = super.stopRecognize(forceStop);
        // False whenever the status is not recording, for example during init or start before
        // beginRecording has run.
        if (!ret)
        {
            // will stop the session after session started
            stopFailed = true;
        }

        return ret;
    }

    @Override
    void beginRecording() throws SpeechError, UnsupportedEncodingException
    {
        Logger.log( getTag() + "onStart" );
        // Setting the start times here makes the parent's recordingStep timeout count from session
        // begin.
        recordStartTime = SystemClock.elapsedRealtime();
        sessionStartMillis = System.currentTimeMillis();

        Tracer.log("QISRSessionBegin", null);
        // session begin
        int code = engine.beginSession(context, getConfig(), language, sessionParams, this);

        Logger.log("sessionBegin code = " + code);

        // put text
        if (TextUtils.isEmpty(textParams))
            engine.putText(text.getBytes("gb2312"), null);
        else
            engine.putText(text.getBytes("gb2312"), textParams.getBytes("gb2312"));

        // Example: stopRecognize called during start sets stopFailed, so the session goes straight
        // to stoprecord and drains whatever audio is already queued.
        if (!stopFailed)
        {
            setStatus(Status.recording);
        }
        else
        {
            setStatus(Status.stoprecord);
        }
    }
}
