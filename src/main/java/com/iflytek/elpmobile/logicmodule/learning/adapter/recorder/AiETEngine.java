/*
 * Adapts the evaluation engine McsInputImpl to a single IAiETCallBack listener. The constructor
 * builds the McsInputImpl from a directory string resource and registers this object as its
 * callback. Each engine event then lands in one of the overrides and is passed to the listener
 * under a new name: volume becomes onSoundEnergy, speech start becomes onRecordBegin, speech end
 * becomes onRecordEnd, and session end becomes onCompleteLearn. Control calls go the other way and
 * are delegated to McsInputImpl. The mIsStartEval flag ties both directions together: startEval
 * sets it only after the engine accepts the start, and onEnd or onCancel clear it, so a second
 * start is refused and stop or cancel do nothing while idle.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.recorder;

import android.content.Context;
import android.util.Log;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.engines.aiet.impl.McsInputImpl;
import com.iflytek.elpmobile.engines.aiet.interfaces.IAiETCallback;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.speech.SpeechError;

public class AiETEngine implements IAiETCallback {

    public static final int AIET_ENGINE = 0;

    public static final int SPELLING_AIET_ENGINE = 1;


    private static String TAG = AiETEngine.class.getSimpleName();

    /**
     * Only one listener is held and setListen replaces it; every callback checks it for null, so
     * events that arrive before setListen are dropped.
     */
    private IAiETCallBack mSpellingListen = null;

    // AIET 对象
    private McsInputImpl mMcsInput = null;

    private EvalParamType mParam = null;

    private SEResultParserEn.ResultScore mResultScore = null;

    /**
     * 评测附属参数
     */

    private String mEvalText = null;

    /**
     * True from a successful startEval until the engine reports onEnd or onCancel.
     */
    private boolean mIsStartEval = false;

    public void setListen(IAiETCallBack listener) {
        this.mSpellingListen = listener;
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "evaluater canceled by user");
        if (mSpellingListen != null) {
            mSpellingListen.onCancelSpeech();
        }

        // 标记状态
        mIsStartEval = false;
    }

    /**
     * The running flag is cleared before the listener is notified, so a startEval made from inside
     * onCompleteLearn passes the flag check. A null error is reported as code 0 with an empty
     * description; otherwise the SpeechError's code and text are passed through.
     */
    @Override
    public void onEnd(SpeechError error) {

        mIsStartEval = false;
        if (error == null) {
            Log.d(TAG, "evaluater over");

        }

        int errorCode = 0;
        String errorDesc = "";
        if (error != null) {
            errorCode = error.getErrorCode();
            errorDesc = error.getErrorDesc();
        }

        if (mSpellingListen != null) {
            mSpellingListen.onCompleteLearn(errorCode, errorDesc);
        }
    }

    @Override
    public void onEndOfSpeech() {
        Log.d(TAG, "evaluater stoped");
        if (mSpellingListen != null) {
            // No payload is sent; the receiving side forwards this null unchanged to its own
            // listener.
            mSpellingListen.onRecordEnd(null);
        }
    }

    @Override
    public void onEvent(SEResultParserEn.ResultStatus result) {
        if (mSpellingListen != null) {
            mSpellingListen.onEvent(result);
        }
    }

    @Override
    public void onResultScore(String filePath, ResultScore score) {

        // Keeps the latest score; startEval resets it to null, so the previous session's score is
        // not held once a new one starts.
        mResultScore = score;
        if (mSpellingListen != null) {
            mSpellingListen.onEvalResult(filePath, score);
        }
    }

    @Override
    public void onBeginOfSpeech(String result) {
        if (mSpellingListen != null) {
            mSpellingListen.onRecordBegin(result);
        }
    }

    @Override
    public void onResults(String filePath, boolean result) {

    }

    @Override
    public void onVolumeChanged(int level) {
        if (mSpellingListen != null) {
            mSpellingListen.onSoundEnergy(level);
        }
    }

    /**
     * 取消评测
     */
    public boolean terminateEval() {
        // Returns false without touching the engine when no session is running; otherwise returns
        // what McsInputImpl reports. The flag is cleared later by onCancel or onEnd, not here.
        if (!mIsStartEval) {
            return false;
        }

        return mMcsInput.terminateEval();
    }

    /**
     * 创建引擎
     *
     * @return
     */
    public boolean createEngine() {

        mMcsInput.loadEngine();

        // Reports success unconditionally; the outcome of loadEngine is not checked.
        return true;
    }

    /**
     * 释放引擎
     */
    public void releaseEngine() {
        mMcsInput.releaseEngine();
    }

    /**
     * 开始评测
     */
    public boolean startEval(EvalParamType param, String text) {

        // mParam, mResultScore and mEvalText are updated before the engine call. After a failed
        // start, getParams therefore already returns the new parameters while the flag stays
        // false.
        if (!mIsStartEval) {

            mParam = param;

            mResultScore = null;

            // 保存当前评测的文本
            mEvalText = text;

            // text must be non-null because toString is called on it; the engine also receives the
            // PCM file cache from the Diector singleton.
            if (!mMcsInput.startEval(param, text.toString(), Diector.getInstance().getPcmFileCache())) {
                return false;
            }

            // 标记状态
            mIsStartEval = true;

            return true;
        }

        return false;
    }

    /**
     * 通知引擎中止录音
     *
     * @return
     */
    public boolean stopAudioRecord() {
        // Unlike stopEval, this ignores mIsStartEval and passes the request on whenever the engine
        // object exists.
        if (mMcsInput != null) {
            boolean success = mMcsInput.stopAudioRecord();

            return success;
        }

        return false;
    }

    public EvalParamType getParams() {
        return mParam;
    }

    /**
     * 停止评测
     */
    public boolean stopEval() {
        if (!mIsStartEval) {
            return false;
        }

        return mMcsInput.stopEval();
    }

    /**
     * Constructor
     */
    public AiETEngine(Context context) {

        String evalBaseDir = context.getString(R.string.EvalBaseDir);
        mMcsInput = new McsInputImpl(context, evalBaseDir);
        mMcsInput.setCallback(this);

    }

    /**
     * 下载语音组件
     *
     * @param id
     * @param guid
     * @param handler
     */
    public void downloadSpeex(String id, String guid, McsInputImpl.IDownloadComplete handler) {
        mMcsInput.downloadSpeex(id, guid, handler);
    }

    /**
     * 回调接口
     */
    public interface IAiETCallBack {
        public void onCancelSpeech();

        public void onEvalResult(String jsonResult,
                SEResultParserEn.ResultScore resultScore);

        public void onEvent(SEResultParserEn.ResultStatus result);

        public void onCompleteLearn(int code, String reason);

        /**
         * Like onStartEval and onTrackSentence, this is raised by JSCallAndroidHandler for
         * requests from JavaScript, not by the engine above.
         */
        public void onPendingLearnNext(String jsonResult);

        public void onStartEval(int type, String json);

        public void onRecordBegin(Object obj);

        public void onSoundEnergy(int energy);

        public void onTrackSentence(String json);

        public void onRecordEnd(Object obj);
    }

}
