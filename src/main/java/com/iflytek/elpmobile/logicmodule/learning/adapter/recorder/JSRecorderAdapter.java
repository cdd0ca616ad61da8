/*
 * Assembles the recorder bridge between an AiETEngine and a WebView. The constructor creates one
 * handler per direction and the JSRecorderDelegate that posts to them, registers itself as the
 * engine's listener, and exposes the delegate to the page. Engine events arrive at the
 * IAiETCallBack overrides here, pass through the delegate to AndroidCallJSHandler, and from there
 * reach the page and then the listener given to setListen. JavaScript requests pass through the
 * delegate to JSCallAndroidHandler. Both handlers use the no-argument Handler constructor, so the
 * adapter must be created on a thread with a Looper, and handler work runs on that thread.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.recorder;

import android.webkit.WebView;

import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;
import com.iflytek.elpmobile.logicmodule.learning.adapter.recorder.AiETEngine.IAiETCallBack;

/**
 * 对外提供的音频评测类
 *
 *
 */
public class JSRecorderAdapter implements IAiETCallBack {

    private static final String INTERFACE_NAME = "AndroidRecorderInterface";

    private JSCallAndroidHandler mJSCallHandler = null;

    private AndroidCallJSHandler mJavaCallHandler = null;

    private JSRecorderDelegate mDelegate = null;

    public IRecordDelegate getDelegate() {
        return mDelegate;
    }

    public void cancelEval() {
        mDelegate.cancelEval();
    }

    public void stopRecord() {
        mDelegate.stopRecord();
    }

    public void stopEval() {
        mDelegate.stopEval();
    }

    public void startEval(EvalParamType param, String evalText) {
        // Bypasses both handlers and calls the engine on the caller's thread; the engine's boolean
        // result is discarded, so a refused start is not reported here.
        mJSCallHandler.getEngine().startEval(param, evalText);
    }

    /**
     * @param webView javascript对象运行的web view
     * @param engine  评测引擎
     */
    public JSRecorderAdapter(WebView webView, AiETEngine engine) {

        mJSCallHandler = new JSCallAndroidHandler(engine);
        mJavaCallHandler = new AndroidCallJSHandler(webView);

        // The handlers are created first because JSRecorderDelegate takes both of them in its
        // constructor.
        mDelegate = new JSRecorderDelegate(mJavaCallHandler, mJSCallHandler);

        Init(webView);
    }

    /**
     * 初始化组件
     *
     * @param webView javascript对象运行的web view
     */
    private void Init(WebView webView) {

        // The engine keeps this adapter as its only listener, replacing any listener set on it
        // before.
        mJSCallHandler.getEngine().setListen(this);

        // Page script reaches the delegate under the name AndroidRecorderInterface.
        webView.addJavascriptInterface(mDelegate, INTERFACE_NAME);

    }


    @Override
    public void onCancelSpeech() {
        if (mDelegate != null) {
            mDelegate.onCancelSpeech();
        }
    }

    @Override
    public void onEvalResult(String filePath, ResultScore s) {
        if (mDelegate != null) {
            mDelegate.onEvalResult(filePath, s);
        }
    }

    @Override
    public void onCompleteLearn(int code, String reason) {
        if (mDelegate != null) {
            // Passed to the delegate's completeLearn, which posts the code in arg1 and the reason
            // in obj.
            mDelegate.completeLearn(code, reason);
        }
    }


    @Override
    public void onPendingLearnNext(String json) {

    }

    @Override
    public void onStartEval(int eval, String json) {
        if (mDelegate != null) {
            mDelegate.startEval(eval, json);
        }
    }

    @Override
    public void onSoundEnergy(int level) {
        if (mDelegate != null) {
            mDelegate.onSoundEnergy(level);
        }
    }

    @Override
    public void onEvent(ResultStatus result) {
        if (mDelegate != null) {
            mDelegate.onEvent(result);
        }
    }

    @Override
    public void onTrackSentence(String json) {

    }


    @Override
    public void onRecordBegin(Object obj) {
        if (mDelegate != null) {
            mDelegate.onRecordBegin(obj);
        }
    }

    @Override
    public void onRecordEnd(Object obj) {
        if (mDelegate != null) {
            mDelegate.onRecordEnd(obj);
        }
    }

    public void onLearnNext(String json) {
        if (mJavaCallHandler != null) {
            // json is posted as obj, so AndroidCallJSHandler runs the script on its looper thread;
            // onReadyLearn below instead runs at once on the caller's thread.
            mJavaCallHandler.sendMessage(mJavaCallHandler.obtainMessage(AndroidCallJSHandler.ON_LEARN_NEXT, json));
        }
    }

    public void onReadyLearn() {
        if (mJavaCallHandler != null) {
            mJavaCallHandler.onReadyLearn();
        }
    }

    public void onStopLearn() {
        if (mJavaCallHandler != null) {
            mJavaCallHandler.sendEmptyMessage(AndroidCallJSHandler.ON_STOP_LEARN);
        }
    }


    public void setListen(IAiETCallBack callBack) {
        // Gives the same listener to both handlers; each keeps only a weak reference, so the
        // caller must hold the listener strongly and set it before the first event or JavaScript
        // request arrives.
        mJavaCallHandler.setListen(callBack);
        mJSCallHandler.setListen(callBack);
    }

}
