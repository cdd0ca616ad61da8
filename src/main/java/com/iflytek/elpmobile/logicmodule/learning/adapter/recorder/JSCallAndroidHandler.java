/*
 * Carries requests that start in JavaScript onto this handler's looper thread. JSRecorderDelegate
 * posts a message code, and handleMessage sends stop, stop-record and cancel to the AiETEngine.
 * Start, learn-next and track-sentence requests go to an IAiETCallBack listener instead. Both the
 * engine and the listener are weak references, so another object must keep them alive; once the
 * engine is collected, control requests become no-ops. The listener must be set with setListen
 * before the first message meant for it.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.recorder;

import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.logicmodule.learning.adapter.recorder.AiETEngine.IAiETCallBack;

import java.lang.ref.WeakReference;

/**
 * Web Javascript对Android的事件可以通过这个Handler来接收
 */
public class JSCallAndroidHandler extends Handler {

    private WeakReference mEngineRef = null;

    private WeakReference mCallBackRef = null;

    public static final int START_EVAL_MSG = 10;

    public static final int STOP_EVAL_MSG = 11;

    public static final int STOP_RECORD_MSG = 12;

    /**
     * This code has no case in handleMessage, so such a message falls to default and is ignored.
     */
    public static final int LOAD_RESOURCE_MSG = 13;

    public static final int CANCEL_EVAL_MSG = 15;

    public static final int LEARN_NEXT_MSG = 16;

    public static final int TRACK_SENTENCE_MSG = 17;

    /**
     * Starting is left to the listener; this handler does not call the engine's startEval itself.
     */
    private void startEval(int type, String json) {
        if (mCallBackRef.get() != null) {
            ((IAiETCallBack) mCallBackRef.get()).onStartEval(type, json);
        }
    }

    private void stopEval() {
        if (mEngineRef.get() != null) {
            ((AiETEngine) mEngineRef.get()).stopEval();
        }
    }

    private void stopRecord() {
        if (mEngineRef.get() != null) {
            ((AiETEngine) mEngineRef.get()).stopAudioRecord();
        }
    }

    /**
     * Cancel maps to terminateEval, which returns false with no effect when no session is running.
     */
    private void cancelEval() {
        if (mEngineRef.get() != null) {
            ((AiETEngine) mEngineRef.get()).terminateEval();
        }
    }

    private void onPendingLearnNext(String json) {
        if (mCallBackRef.get() != null) {
            ((IAiETCallBack) mCallBackRef.get()).onPendingLearnNext(json);
        }
    }

    private void onTrackSentence(String json) {
        if (mCallBackRef.get() != null) {
            ((IAiETCallBack) mCallBackRef.get()).onTrackSentence(json);
        }
    }

    public void setListen(IAiETCallBack callBack) {
        mCallBackRef = new WeakReference(callBack);
    }

    /**
     * Returns null once the engine has been collected; callers such as JSRecorderAdapter.startEval
     * rely on the engine still being strongly held elsewhere.
     */
    public AiETEngine getEngine() {
        return (AiETEngine) mEngineRef.get();
    }


    public JSCallAndroidHandler(AiETEngine engine) {
        mEngineRef = new WeakReference(engine);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case START_EVAL_MSG: {
                Object obj = msg.obj;
                // The type is the one the sender put in arg1.
                this.startEval(msg.arg1, (String) obj);

                break;
            }
            case STOP_EVAL_MSG: {
                this.stopEval();
                break;
            }
            case STOP_RECORD_MSG: {
                this.stopRecord();
                break;
            }
            case CANCEL_EVAL_MSG: {
                this.cancelEval();
                break;
            }
            case LEARN_NEXT_MSG: {
                // obj is cast to String, which is the type JSRecorderDelegate.learnNext sends.
                this.onPendingLearnNext((String) msg.obj);
                break;
            }
            case TRACK_SENTENCE_MSG: {
                this.onTrackSentence((String) msg.obj);
                break;
            }
            default:
                break;
        }
    }


}
