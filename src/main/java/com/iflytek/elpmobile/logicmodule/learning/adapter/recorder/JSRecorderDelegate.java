/*
 * Routes calls through two weakly held handlers and does no work itself. Requests from the page
 * (startEval, stopEval, cancelEval, stopRecord, learnNext, onTrackSentence) are posted to
 * JSCallAndroidHandler. Engine events (results, sound energy, cancel, completion, track events,
 * record begin and end) are posted to AndroidCallJSHandler. Each method returns as soon as the
 * message is queued, so callers on any thread hand the real work to the handler's looper thread;
 * if the target handler has been collected, the call is dropped without error. Message codes and
 * the use of arg1 and obj must match the cases in the receiving handler.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.recorder;

import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;

import java.lang.ref.WeakReference;

/**
 * Android 向 JS 传递事件的通道
 * 该类的所有public方法都会暴露给JS回调
 * 当这些方法被被调用后会通过 handler 执行真正的操作
 *
 */
public class JSRecorderDelegate implements IRecordDelegate {

    /**
     * Holds the JSCallAndroidHandler, the second constructor argument.
     */
    private WeakReference mJSHandlerRef;

    /**
     * Holds the AndroidCallJSHandler, the first constructor argument.
     */
    private WeakReference mJavaHandlerRef;


    public JSRecorderDelegate(Handler javaHandler, Handler jsHandler) {
        mJavaHandlerRef = new WeakReference(javaHandler);
        mJSHandlerRef = new WeakReference(jsHandler);

    }

    public void onEvalResult(String filePath, ResultScore score) {
        Handler handler = (Handler) mJavaHandlerRef.get();
        if (handler != null) {

            // Puts filePath at index 0 and score at index 1, the order AndroidCallJSHandler
            // unpacks for ON_EVAL_RESULT_MSG.
            Object[] objs = new Object[2];
            objs[0] = filePath;
            objs[1] = score;

            Message message = handler.obtainMessage();
            message.what = AndroidCallJSHandler.ON_EVAL_RESULT_MSG;
            message.obj = objs;
            handler.sendMessage(message);
        }
    }

    public void onSoundEnergy(int level) {
        Handler handler = (Handler) mJavaHandlerRef.get();
        if (handler != null) {

            Message message = handler.obtainMessage();
            message.what = AndroidCallJSHandler.ON_Sound_Energy;
            // The level travels in arg1, which the receiver passes straight to its onSoundEnergy.
            message.arg1 = level;
            handler.sendMessage(message);
        }
    }

    public void onCancelSpeech() {
        Handler handler = (Handler) mJavaHandlerRef.get();
        if (handler != null) {
            handler.sendEmptyMessage(AndroidCallJSHandler.ON_Cancel_Speech);
        }
    }


    public void completeLearn(int code, String reason) {
        Handler handler = (Handler) mJavaHandlerRef.get();
        if (handler != null) {
            // The code goes in arg1, arg2 is set to 0, and the reason goes in obj; the reason must
            // be non-null, since the receiver calls toString on it.
            handler.sendMessage(handler.obtainMessage(AndroidCallJSHandler.ON_COMPLETE_LEARN_MSG, code, 0, reason));
        }
    }

    public void learnNext(String json) {
        Handler jsHandler = (Handler) mJSHandlerRef.get();
        if (jsHandler != null) {
            // json becomes obj; JSCallAndroidHandler casts it back to String before calling the
            // listener's onPendingLearnNext.
            jsHandler.sendMessage(jsHandler.obtainMessage(JSCallAndroidHandler.LEARN_NEXT_MSG, json));
        }
    }

    public void onTrackSentence(String json) {
        Handler jsHandler = (Handler) mJSHandlerRef.get();
        if (jsHandler != null) {
            jsHandler.sendMessage(jsHandler.obtainMessage(JSCallAndroidHandler.TRACK_SENTENCE_MSG, json));
        }
    }

    @Override
    public void startEval(int eval, String json) {
        Handler jsHandler = (Handler) mJSHandlerRef.get();
        if (jsHandler != null) {
            // The type is carried in arg1.
            jsHandler.sendMessage(jsHandler.obtainMessage(JSCallAndroidHandler.START_EVAL_MSG, eval, 0, json));
        }
    }

    @Override
    public void stopEval() {
        Handler jsHandler = (Handler) mJSHandlerRef.get();
        if (jsHandler != null) {
            jsHandler.sendEmptyMessage(JSCallAndroidHandler.STOP_EVAL_MSG);
        }
    }

    public void onEvent(ResultStatus result) {
        Handler handler = (Handler) mJavaHandlerRef.get();
        if (handler != null) {

            Message message = handler.obtainMessage();
            message.what = AndroidCallJSHandler.ON_TRACE_MSG;
            // The receiver calls the page only for resultType 7, but it always passes the result
            // to its listener while the WebView is alive.
            message.obj = result;
            handler.sendMessage(message);
        }
    }


    @Override
    public void cancelEval() {
        Handler jsHandler = (Handler) mJSHandlerRef.get();
        if (jsHandler != null) {
            // Becomes AiETEngine.terminateEval on the handler thread, which has no effect when no
            // evaluation is running.
            jsHandler.sendEmptyMessage(JSCallAndroidHandler.CANCEL_EVAL_MSG);
        }
    }

    @Override
    public void stopRecord() {
        Handler jsHandler = (Handler) mJSHandlerRef.get();
        if (jsHandler != null) {
            // Becomes AiETEngine.stopAudioRecord, which, unlike stopEval, does not depend on the
            // running flag.
            jsHandler.sendEmptyMessage(JSCallAndroidHandler.STOP_RECORD_MSG);
        }
    }

    public void onRecordBegin(Object obj) {
        Handler handler = (Handler) mJavaHandlerRef.get();
        if (handler != null) {

            Message message = handler.obtainMessage();
            message.what = AndroidCallJSHandler.ON_RECORDER_BEGIN;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    public void onRecordEnd(Object obj) {
        Handler handler = (Handler) mJavaHandlerRef.get();
        if (handler != null) {

            Message message = handler.obtainMessage();
            message.what = AndroidCallJSHandler.ON_RECORDER_END;
            // obj may be null here; AndroidCallJSHandler does not read it when building the
            // script.
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

}
