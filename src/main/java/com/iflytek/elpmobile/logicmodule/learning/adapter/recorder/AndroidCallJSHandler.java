/*
 * Turns engine and lesson events into JavaScript calls inside a WebView. handleMessage maps each
 * message code to a private method that formats a javascript: URL, mostly of the form
 * AndroidRecorder('android_recorder').jsInterface.<event>(...), loads it, and then passes the same
 * event on to an IAiETCallBack listener. Messages are posted by JSRecorderDelegate for engine
 * events and by JSRecorderAdapter for learn-next and stop-learn, so the scripts run on this
 * handler's looper thread. The WebView and the listener are held weakly, so this handler keeps
 * neither alive; methods that check the WebView skip both script and listener once it is
 * collected. setListen must be called before the first event message, because the listener
 * reference is dereferenced directly.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.elpmobile.logicmodule.learning.adapter.recorder.AiETEngine.IAiETCallBack;
import com.iflytek.elpmobile.utils.JsonUtils;

import java.lang.ref.WeakReference;

/**
 * Android 的内部事件可通过该handler来向JS传递消息
 */
public class AndroidCallJSHandler extends Handler {

    /**
     * Passed to AndroidRecorder(...) in every jsInterface script, so the page always addresses the
     * same recorder object.
     */
    private static final String RECORDER_ID = "android_recorder";

    private WeakReference mWebViewRef = null;

    private WeakReference mCallBackRef = null;

    /**
     * Message codes read by handleMessage; senders must fill arg1 and obj as each case expects.
     */
    public static final int ON_COMPLETE_LEARN_MSG = 21;

    public static final int ON_EVAL_RESULT_MSG = 22;

    public static final int ON_TRACE_MSG = 20;

    public static final int ON_Sound_Energy = 23;

    public static final int ON_Cancel_Speech = 24;

    public static final int ON_RECORDER_BEGIN = 26;

    public static final int ON_RECORDER_END = 27;

    public static final int ON_LEARN_NEXT = 28;

    public static final int ON_STOP_LEARN = 29;

    public AndroidCallJSHandler(WebView webView) {
        mWebViewRef = new WeakReference(webView);
    }

    private void LOG(String str) {
    }

    /**
     * The listener is notified only after the script has been loaded, and only while the WebView
     * is still reachable.
     */
    public void onCancelSpeech() {
        if (mWebViewRef.get() != null) {
            String script = String.format(
                    "javascript:AndroidRecorder('%s').jsInterface.onCancelSpeech();",
                    RECORDER_ID);

            ((WebView) mWebViewRef.get()).loadUrl(script);
            if (mCallBackRef.get() != null) {
                ((IAiETCallBack) mCallBackRef.get()).onCancelSpeech();
            }
        }
    }

    private void onSoundEnergy(int level) {
        if (mWebViewRef.get() != null) {
            // The level is concatenated into the format string: for level 5, the URL ends in
            // jsInterface.onSoundEnergy(5);.
            String script = String.format(
                    "javascript:AndroidRecorder('%s').jsInterface.onSoundEnergy("
                            + level + ");", RECORDER_ID);

            ((WebView) mWebViewRef.get()).loadUrl(script);
            if (mCallBackRef.get() != null) {
                ((IAiETCallBack) mCallBackRef.get()).onSoundEnergy(level);
            }
        }
    }

    private void onEvalResult(String filePath, ResultScore score) {
        if (mWebViewRef.get() != null) {
            // The JSON is a format argument, so a % in the read text stays as it is.
            String jsonString = JsonUtils.toJson(score);
            // The score JSON is inserted as a JavaScript object literal, while filePath is placed
            // inside single quotes as a string.
            String script = String
                    .format("javascript:AndroidRecorder('%s').jsInterface.onEvalResult(%s, '%s');",
                            RECORDER_ID, jsonString, filePath);

            ((WebView) mWebViewRef.get()).loadUrl(script);
            LOG("onEvalResult " + script);
            if (mCallBackRef.get() != null) {
                ((IAiETCallBack) mCallBackRef.get()).onEvalResult(filePath,
                        score);
            }
        }
    }

    public Context getContext() {
        return mWebViewRef.get() == null ? null : ((WebView) mWebViewRef.get())
                .getContext();
    }

    private void onCompleteLearn(int code, String reason) {
        if (mWebViewRef.get() != null) {
            // Builds the argument by hand: code 0 with reason "" gives {"code":0, "reason": "" },
            // so the page receives a numeric code and a string reason.
            String jsonString = "{\"code\":" + code + ", \"reason\": \"" + reason
                    + "\" }";
            String script = String
                    .format("javascript:AndroidRecorder('%s').jsInterface.onCompleteLearn("
                            + jsonString + ");", RECORDER_ID);

            ((WebView) mWebViewRef.get()).loadUrl(script);
            LOG("onCompleteLearn " + jsonString);
            if (mCallBackRef.get() != null) {
                ((IAiETCallBack) mCallBackRef.get()).onCompleteLearn(code, reason);
            }
        }
    }

    /**
     * result must be non-null. Only track events reach the page, as onTrackInfo with TrackType,
     * ReadStatus and Index, for example {"TrackType":1,"ReadStatus":0,"Index":3}.
     */
    private void onEvent(ResultStatus result) {
        if (mWebViewRef.get() != null) {
            // 7: 跟读轨迹信息
            if (result.resultType == 7) {
                String jsonTrack = "{\"TrackType\":" + result.TrackType + ","
                        + "\"ReadStatus\":" + result.ReadStatus + ","
                        + "\"Index\":" + result.Index + "}";
                String scriptTrace = String
                        .format("javascript:AndroidRecorder('%s').jsInterface.onTrackInfo("
                                + jsonTrack + ");", RECORDER_ID);
                ((WebView) mWebViewRef.get()).loadUrl(scriptTrace);
            }
            // The listener receives every result type, not only track events, as long as the
            // WebView is reachable.
            if (mCallBackRef.get() != null) {
                ((IAiETCallBack) mCallBackRef.get()).onEvent(result);
            }
        }
    }

    public void onRecordBegin(Object obj) {
        if (mWebViewRef.get() != null) {
            // obj must be non-null since toString is called on it; AiETEngine passes the engine's
            // begin-of-speech string here.
            String script = String
                    .format("javascript:AndroidRecorder('%s').jsInterface.onRecordBegin('%s');",
                            RECORDER_ID, obj.toString());

            ((WebView) mWebViewRef.get()).loadUrl(script);
            if (mCallBackRef.get() != null) {
                ((IAiETCallBack) mCallBackRef.get()).onRecordBegin(obj);
            }
        }
    }

    public void onRecordEnd(Object obj) {
        if (mWebViewRef.get() != null) {
            // The script takes no argument; obj is only handed to the listener, and AiETEngine
            // sends null.
            String script = String
                    .format("javascript:AndroidRecorder('%s').jsInterface.onRecordEnd();",
                            RECORDER_ID);

            ((WebView) mWebViewRef.get()).loadUrl(script);
            if (mCallBackRef.get() != null) {
                ((IAiETCallBack) mCallBackRef.get()).onRecordEnd(obj);
            }
        }
    }

    /**
     * Unlike the other events, this does not need the WebView; it only forwards to the listener.
     */
    public void onStartEval(int type, String json) {
        if (mCallBackRef.get() != null) {
            ((IAiETCallBack) mCallBackRef.get()).onStartEval(type, json);
            LOG("type = " + type + " json = " + json);
        }
    }


    /**
     * Runs the script in the WebView; a no-op once the WebView has been collected.
     */
    private void loadScript(String script) {
        WebView webView = (WebView) mWebViewRef.get();
        if (webView != null) {
            webView.loadUrl(script);
        }
    }

    public void onLearnNext(String json) {
        // Calls a global onLearnNext rather than the AndroidRecorder interface. json is inserted
        // as a raw JavaScript expression, so it must already be valid JSON text.
        String script = String
                .format("javascript:onLearnNext(%s);", json);

        loadScript(script);
        LOG("onLearnNext " + json);
    }

    /**
     * JSRecorderAdapter calls this directly instead of posting a message, so it runs on the
     * caller's thread.
     */
    public void onReadyLearn() {
        String script = String
                .format("javascript:onReadyLearn();");

        loadScript(script);
        LOG("onReadyLearn");
    }

    public void onStopLearn() {
        String script = String
                .format("javascript:onStopLearn();");

        loadScript(script);
        LOG("onStopLearn");
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ON_EVAL_RESULT_MSG: {
                // objs[0] is the file path and objs[1] is the score, the order in which
                // JSRecorderDelegate.onEvalResult packs them.
                Object[] objs = (Object[]) msg.obj;
                this.onEvalResult(objs[0].toString(), (ResultScore) objs[1]);
                break;
            }
            case ON_Sound_Energy: {
                this.onSoundEnergy(msg.arg1);
                break;
            }
            case ON_Cancel_Speech: {
                onCancelSpeech();
                break;
            }
            case ON_COMPLETE_LEARN_MSG: {
                // arg1 carries the code and obj the reason; obj must be non-null because toString
                // is called on it, and AiETEngine sends "" on a successful end.
                this.onCompleteLearn(msg.arg1, msg.obj.toString());
                break;
            }
            case ON_RECORDER_BEGIN: {
                this.onRecordBegin(msg.obj);
                break;
            }
            case ON_RECORDER_END: {
                this.onRecordEnd(msg.obj);
                break;
            }
            case ON_TRACE_MSG: {
                onEvent((ResultStatus) msg.obj);
                break;
            }
            case ON_LEARN_NEXT: {
                this.onLearnNext(msg.obj.toString());
                break;
            }
            case ON_STOP_LEARN: {
                this.onStopLearn();
                break;
            }
            // Unknown codes are ignored.
            default:
                break;
        }
    }

    public void setListen(IAiETCallBack callBack) {
        // Replaces any previous listener; only a weak reference is kept, so the caller must hold
        // the listener strongly.
        mCallBackRef = new WeakReference(callBack);
    }


}
