/*
 * Keeps one process-wide recognition front end built by create. startListening builds a fresh
 * RecognizeSession under syncLock, requests audio focus and hands the session a
 * RecognizerListenerProxy that reports on the main thread; stopListening stops it. Engine setup
 * and release go through RecognizeEngine, and a successful release clears the shared instance so
 * create can rebuild it.
 */
package com.iflytek.speech.session;

import android.content.Context;

import com.iflytek.ad.EventStore;
import com.iflytek.msc.recognize.RecognizeEngine;
import com.iflytek.msc.recognize.RecognizeSession;
import com.iflytek.msc.util.AudioFocusHelper;
import com.iflytek.param.ParamDefaults;
import com.iflytek.param.ParamParser;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechRecognizer;

import java.io.UnsupportedEncodingException;

public class RecognizerSession extends SpeechRecognizer {
    protected RecognizerSession(Context context, String appid) {
        super(context, appid);
    }

    /**
     * Later calls return the existing instance and ignore their arguments.
     */
    public static SpeechRecognizer create(Context context, String appid) {
        if (sInstance == null) {
            sInstance = new RecognizerSession(context, appid);
        }
        return sInstance;
    }

    public static RecognizerSession getInstance() {
        return sInstance;
    }

    @Override
    protected void initEngine() throws SpeechError, UnsupportedEncodingException {
        new RecognizeEngine().init(context, appId);
        super.initEngine();
    }

    @Override
    protected boolean releaseEngine() {
        // Returns true when there is no instance. sInstance is cleared only when RecognizeEngine
        // reports a successful release.
        boolean bRet = true;
        if (null != sInstance) {
            bRet = new RecognizeEngine().release();
            if (bRet == true) {
                sInstance = null;
            }
        }
        return bRet;
    }

    @Override
    public void cancel() {
        super.cancel();
    }
    
    @Override
    public int getDownflowBytes(boolean isReset) {
        // With isReset true the named counter comes from RecognizeEngine; with false the method
        // returns the static field on RecognizeSession.
        synchronized (syncLock) {
            return isReset ? RecognizeEngine.getFlowBytes("downflow")
                    : RecognizeSession.downflowBytes;
        }
    }

    @Override
    public int getUpflowBytes(boolean isReset) {
        synchronized (syncLock) {
            return isReset ? RecognizeEngine.getFlowBytes("upflow")
                    : RecognizeSession.upflowBytes;
        }
    }
    
    @Override
    public void setRecordInterval(int interval) {
        SpeechConfig.setRecordInterval(interval);
    }

    @Override
    public void setSampleRate(SpeechConfig.RATE rate) {
        SpeechConfig.setSampleRate(rate);
    }

    @Override
    public void startListening(RecognizerListener listener, String category,
            String category2, String category3) {
        synchronized (syncLock) {
            // Parsed from the second parameter string with a default of true, and stored before
            // the proxy is created because its onEnd and onCancel read session.audioFocus.
            audioFocus = new ParamParser(category2, ParamDefaults.DEFAULT)
                    .getBoolean("request_audio_focus", true);
            currentSession = new RecognizeSession(context);
            AudioFocusHelper.requestFocus(context, audioFocus);
            ((RecognizeSession) currentSession).start(category, category2, category3, new RecognizerListenerProxy(
                    this, listener));
        }
    }

    @Override
    public void stopListening() {
        synchronized (syncLock) {
            // No-op without a session; otherwise it stops the session and ends the asr.stop event.
            if (currentSession != null) {
                ((RecognizeSession) currentSession).stop(true);
                EventStore.get("asr").end("asr.stop");
            }
        }
    }

    /**
     * Shared with RecognizerListenerProxy through package access.
     */
    boolean audioFocus = false;
    private static RecognizerSession sInstance = null;
}
