/*
 * Evaluates audio supplied up front, as a shared queue or a byte array, without creating a
 * recorder. beginRecording begins the engine session, puts the text, then jumps straight to
 * stoprecord. The inherited steps then drain the queued chunks, end the audio and wait for the
 * result.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.msc.util.Logger;
import com.iflytek.msc.util.Tracer;
import com.iflytek.msc.session2.SpeechSession.Status;
import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecognizerSession extends EvaluaterSession
{
	public RecognizerSession(Context context, ConcurrentLinkedQueue<byte[]> buffers)
    {
        super(context, buffers);
    }
    
    public RecognizerSession(Context context, byte[] data)
    {
        super(context, data);
    }

    @Override
    void beginRecording() throws SpeechError, UnsupportedEncodingException
    {
        Tracer.log("QISRSessionBegin", null);
        // session begin
        int code = engine.beginSession(context, getConfig(), language, sessionParams, this);

        // The begin code is only logged; unlike the parent's version there is no retry loop, no
        // recorder and no onBeginOfSpeech call.
        Logger.log("sessionBegin code = " + code);

        // put text
        if (TextUtils.isEmpty(textParams))
            engine.putText(text.getBytes("gb2312"), null);
        else
            engine.putText(text.getBytes("gb2312"), textParams.getBytes("gb2312"));

        setStatus(Status.stoprecord);      
    }
}
