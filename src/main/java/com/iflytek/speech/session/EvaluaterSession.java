/*
 * Keeps one process-wide evaluation front end. create builds the single instance, and each start
 * method builds a new currentSession under syncLock and hands it an EvaluaterListenerProxy, so
 * callbacks reach the caller on the main thread. Audio comes from caller buffers (evaluateAudio),
 * a recording session (evaluateStream) or live capture with audio focus (startListening).
 * writeAudio then pushes more data and stopListening ends capture. Engine setup and teardown go
 * through EvaluateEngine, and a successful release clears the instance so create can build a fresh
 * one.
 */
package com.iflytek.speech.session;

import android.content.Context;

import com.iflytek.ad.EventStore;
import com.iflytek.msc.evaluate.EvaluateEngine;
import com.iflytek.msc.util.AudioFocusHelper;
import com.iflytek.msc.util.DebugLog;
import com.iflytek.param.ParamDefaults;
import com.iflytek.param.ParamParser;
import com.iflytek.speech.EvaluaterListener;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechEvaluater;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EvaluaterSession extends SpeechEvaluater {
    protected EvaluaterSession(Context context, String appid) {
        super(context, appid);
    }

    /**
     * Lazily creates the shared instance; later calls return it unchanged and ignore their context
     * and appid.
     */
    public static EvaluaterSession create(Context context, String appid) {
        if (sInstance == null) {
            sInstance = new EvaluaterSession(context, appid);
        }
        return sInstance;

    }

    /**
     * Returns null until create runs, and again after a successful releaseEngine.
     */
    public static EvaluaterSession getInstance() {
        return sInstance;
    }
    
    @Override
    protected void initEngine() throws SpeechError, UnsupportedEncodingException {
        new EvaluateEngine().init(context, appId);
        super.initEngine();
    }

    @Override
    protected boolean releaseEngine() {
        // With no instance there is nothing to release, so true is returned. sInstance is cleared
        // only when the engine reports success, so after a failed release getInstance still
        // returns it.
        boolean bRet = true;
        if (null != sInstance) {
            bRet = new EvaluateEngine().release();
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
    public void evaluateAudio(EvaluaterListener listener,
            ConcurrentLinkedQueue buffers, String language,
            String scene, String grammarID, String category,
            String words) {
        synchronized (syncLock) {
            // When the session is unavailable no work starts. The error goes to the caller through
            // a proxy's onEnd, which still posts it to the main thread.
            if (!isAvaible()) {
                EvaluaterListener proxy = new EvaluaterListenerProxy(this,
                        listener);
                SpeechError err = new SpeechError(19, 30000);
                proxy.onEnd(err);
            } else {
                currentSession = new com.iflytek.msc.session.RecognizerSession(context, buffers);
                ((com.iflytek.msc.session.EvaluaterSession) currentSession).startListening(language, scene, grammarID,
                        category, words,
                        new EvaluaterListenerProxy(this, listener));
            }
        }
    }

    @Override
    public void evaluateAudio(EvaluaterListener listener, byte[] buffers,
            String category, String categoryid,
            String scene, String grammarId, String words) {
        synchronized (syncLock) {
            if (!isAvaible()) {
                EvaluaterListener proxy = new EvaluaterListenerProxy(this,
                        listener);
                SpeechError err = new SpeechError(19, 30000);
                proxy.onEnd(err);
            } else {
                currentSession = new com.iflytek.msc.session.RecognizerSession(context, buffers);
                ((com.iflytek.msc.session.EvaluaterSession) currentSession).startListening(category, categoryid, scene, grammarId,
                        words,
                        new EvaluaterListenerProxy(this, listener));
            }
        }
    }

    @Override
    public void evaluateStream(EvaluaterListener listener, String category,
            String scene, String grammarId,
            String category2, String words) {
        synchronized (syncLock) {
            if (!isAvaible()) {
                EvaluaterListener proxy = new EvaluaterListenerProxy(this,
                        listener);
                SpeechError err = new SpeechError(19, 30000);
                proxy.onEnd(err);
            } else {
                // Unlike evaluateAudio, this builds a recording session instead of taking caller
                // buffers.
                currentSession = new com.iflytek.msc.session.RecordingRecognizerSession(context);
                ((com.iflytek.msc.session.EvaluaterSession) currentSession).startListening(category, scene, grammarId,
                        category2, words,
                        new EvaluaterListenerProxy(this, listener));
            }
        }
    }

    @Override
    public int getDownflowBytes(boolean isReset) {
        // With isReset true the named counter comes from EvaluateEngine; with false the method
        // returns the static field held on the session class.
        synchronized (syncLock) {
            return isReset ? EvaluateEngine.getFlowBytes("downflow")
                    : com.iflytek.msc.session.EvaluaterSession.downflowBytes;
        }
    }

    @Override
    public int getSampleRate() {
        return SpeechConfig.getSampleRate();
    }

    @Override
    public int getUpflowBytes(boolean isReset) {
        synchronized (syncLock) {
            return isReset ? EvaluateEngine.getFlowBytes("upflow")
                    : com.iflytek.msc.session.EvaluaterSession.upflowBytes;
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
    public void startListening(EvaluaterListener listener, String category,
            String category2, String category3,
            String category4, String words) {
        synchronized (syncLock) {
            // request_audio_focus is read from the second parameter string and defaults to true.
            // It is stored before the proxy exists because the proxy's onEnd and onCancel read
            // session.audioFocus when they abandon focus.
            audioFocus = new ParamParser(category2, ParamDefaults.DEFAULT)
                    .getBoolean("request_audio_focus", true);

            currentSession = new com.iflytek.msc.session.EvaluaterSession(context);
            // Focus is requested before listening starts, and the same flag is later passed to
            // abandonFocus.
            AudioFocusHelper.requestFocus(context, audioFocus);
            ((com.iflytek.msc.session.EvaluaterSession) currentSession).startListening(category,
                    category2, category3, category4,
                    words, new EvaluaterListenerProxy(this, listener));
        }
    }

    @Override
    public void stopListening() {
        synchronized (syncLock) {
            // Does nothing without a session; otherwise it stops the session with true and ends
            // the asr.stop event in the ise store.
            if (currentSession != null) {
                ((com.iflytek.msc.session.EvaluaterSession) currentSession).stopRecognize(true);
                EventStore.get("ise").end(
                        "asr.stop");
            }
        }
    }

    @Override
    public boolean writeAudio(byte[] buffer, int offset, int length) {
        // Returns false, and only logs, when there is no session, the buffer is null or empty, or
        // offset plus length runs past its end. For example, a 640-byte buffer with offset 320 and
        // length 400 is rejected because 720 > 640.
        boolean bResult = false;
        synchronized (syncLock) {
            if (null == currentSession) {
                DebugLog.log("writeAudio error, no active session.");
            } else if (null == buffer || buffer.length <= 0) {
                DebugLog.log("writeAudio error,buffer is null.");
            } else if (buffer.length < (offset + length)) {
                DebugLog.log("writeAudio error,buffer length < length.");
            } else {
                ((com.iflytek.msc.session.EvaluaterSession) currentSession).writeAudio(buffer, offset,
                        length);
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Set on each startListening and read by the listener proxies when they abandon focus.
     */
    boolean audioFocus = false;
    private static EvaluaterSession sInstance = null;
}
