package com.iflytek.speech;

import android.content.Context;
import android.util.Log;

import com.iflytek.msc.session2.SpeechSession;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the speech SDK's SpeechRecognizer, the base of its recognizer: it keeps the
 * context, the app id and the current session, and initializes the engine when it is made (a
 * failed init is logged). cancel() cancels the current session.
 */
public abstract class SpeechRecognizer {

    public Context context;

    protected String appId;

    protected final Object syncLock = new Object();

    public SpeechSession currentSession;

    protected SpeechRecognizer(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        try {
            initEngine();
        } catch (SpeechError e) {
            Log.w("SpeechRecognizer", "engine init failed", e);
        } catch (UnsupportedEncodingException e) {
            Log.w("SpeechRecognizer", "engine init failed", e);
        }
    }

    protected void initEngine() throws SpeechError, UnsupportedEncodingException {
    }

    protected boolean releaseEngine() {
        return true;
    }

    public void cancel() {
        synchronized (syncLock) {
            if (currentSession != null) {
                currentSession.stop();
            }
        }
    }

    public abstract void startListening(RecognizerListener listener, String language,
            String params, String grammar);

    public abstract void stopListening();

    public abstract int getUpflowBytes(boolean isReset);

    public abstract int getDownflowBytes(boolean isReset);

    public abstract void setRecordInterval(int interval);

    public abstract void setSampleRate(SpeechConfig.RATE rate);
}
