/*
 * Morning news learning page on BaseLearningPage: it loads its web page, wires the evaluation,
 * result and recording panels to itself, plays a start tone before each spoken evaluation, and can
 * offer a sentence-learning shortcut. An evaluation runs onStartEval, then playPrompt, then
 * MorningBuzzEvalCallback when the tone ends, which starts the engine; onCompleteLearn or
 * onCancelSpeech reset the panel. Sentence data arrives through initSentence after
 * LearningWebViewClient calls initWebView, and showEvalDialog and SentenceButtonListener read the
 * stored fields.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iflytek.elpmobile.app.talkcarefree.R;

import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.MorningBuzzCommunicate;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.utils.AudioPlayer;
import com.iflytek.elpmobile.utils.DisplayUtils;

public class MorningBuzzActivity extends BaseLearningPage {
    private MorningBuzzCommunicate sentenceCommunicate;
    private NewsType newsType2 = NewsType.MorningNews;
    private String title = "Morning Buzz";
    /**
     * Set only by initSentence; null until a sentence has been accepted, which keeps
     * showEvalDialog from opening.
     */
    String sentenceText;
    String sentenceTranslate;
    String sentenceInfo;
    String sentenceMp3Url;

    /**
     * Holds the resource id of the last prompt played; MorningBuzzEvalCallback starts an
     * evaluation only when it equals the start tone.
     */
    int evalState = 0;

    private AudioPlayer promptPlayer = null;
    /**
     * Type and text of the pending evaluation, copied in onStartEval for MorningBuzzEvalCallback
     * to read.
     */
    int evalType = 0;
    String evalText = "";

    /**
     * Prefix ending in an empty newsid value, returned as is by getPageUrl.
     */
    private String url = "http://service.example:8010/talkCarefree/morning_buzz.html?newsid=";

    protected MorningBuzzActivity(ShellPanel aa_panel) {
        super(aa_panel);
    }


    @Override
    protected String getPageUrl() {
        return url;
    }

    /**
     * Listeners are attached after super.onInit so the base page's setup runs first.
     */
    @Override
    public void onInit() {
        super.onInit();
        resultPanel.setListener(this);
        firstStatePanel.setListener(evalCallback);
        secondStatePanel.setListener(evalCallbackAlt);
        recordPanel.setCallback(this);
        evalAdapter.setListen(this);
    }

    @Override
    public void initContent() {
        sentenceCommunicate = new MorningBuzzCommunicate(this, webView);

        // With sentence learning on, the activity_base layout gets fresh full-size layout params
        // with an 80dp bottom margin, leaving room at the bottom; its earlier params are replaced,
        // not edited.
        if (BaseGlobalVariables.isSentenceLearningEnable) {
            RelativeLayout buttonLayout = (RelativeLayout) findChildView(R.id.activity_base); //底部留出空间
            RelativeLayout.LayoutParams buttonLayoutP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            buttonLayoutP.bottomMargin = DisplayUtils.dpToPx(getActivity(), 80.0F);
            buttonLayout.setLayoutParams(buttonLayoutP);
        }
    }

    /**
     * Integer division scales the energy: 30 gives 60 / 5 = 12, 7 gives 14 / 5 = 2.
     */
    @Override
    public void onSoundEnergy(int energy) {
        // the engine gives 0..30, the indicator shows levels 1..12
        resultPanel.setLevel(energy * 2 / 5);
    }

    @Override
    public void onEvent(ResultStatus status) {

    }

    /**
     * The evaluation does not start here; it waits for the start tone to finish playing.
     */
    @Override
    public void onStartEval(int a_evalType, String a_text) {
        super.onStartEval(a_evalType, a_text);
        evalType = a_evalType;
        evalText = a_text;
        playPrompt(R.raw.tone_start);
    }

    /**
     * Any nonzero result counts as a failure and its error text is shown before the panel resets.
     */
    @Override
    public void onCompleteLearn(int a_result, String a_errorInfo) {
        super.onCompleteLearn(a_result, a_errorInfo);
        if (a_result != 0) {
            showToast(a_errorInfo);
        }
        resetPanel();
    }

    @Override
    public void onPendingLearnNext(String learnText) {

    }

    /**
     * Opens the dialog only after initSentence has stored both the sentence text and its info.
     */
    public void showEvalDialog() {
        if (null != sentenceText && null != sentenceInfo) {
            findChildView(R.id.message_action_dialog).setVisibility(View.VISIBLE);
        }
    }


    /**
     * evalState is set before playback so the completion callback compares this prompt's id, and
     * the old player is released first so only one prompt player is held.
     */
    private void playPrompt(int a_resId) {
        evalState = a_resId;
        if (promptPlayer != null)
            promptPlayer.release();
        promptPlayer = AudioPlayer.create(getActivity(), a_resId);
        promptPlayer.setOnCompletionListener(new MorningBuzzEvalCallback(this));
        promptPlayer.start();
    }

    @Override
    public void onCompleteState() {
        getActivity().finish();
    }

    /**
     * The evaluation engine is released before the base page releases its own resources.
     */
    @Override
    public void release() {
        aiEngine.releaseEngine();
        super.release();
    }

    @Override
    public void onCancelSpeech() {
        resetPanel();
    }

    @Override
    public void onTrackSentence(String trackSentence) {

    }

    /**
     * 设置句子信息
     *
     * @param sText
     * @param sTranslate
     * @param sInfo
     * @param sMp3Url
     */
    public void initSentence(String sText, String sTranslate, String sInfo, String sMp3Url) {
        // A sentence is accepted only when its text is longer than 15 characters and its info is
        // non-empty: a 15-character text is dropped, a 16-character one kept; translation and mp3
        // URL may be null.
        if (null != sText && sText.length() > 15 && null != sInfo && sInfo.length() > 0) {
            sentenceText = sText;
            sentenceTranslate = sTranslate;
            sentenceInfo = sInfo;
            sentenceMp3Url = sMp3Url;

            // The button listener is attached only for an accepted sentence, so it always has
            // non-null text and info to pass on.
            Button sentenceBtn = (Button) findChildView(R.id.sentence_action_dialog);
            sentenceBtn.setOnClickListener(new SentenceButtonListener(this));

            notifyRefresh();
        }
    }

    /**
     * 初始化webView成功
     */
    public void initWebView() {
        // Called from LearningWebViewClient.onPageFinished; the request is made only when the
        // global sentence-learning switch is on.
        if (BaseGlobalVariables.isSentenceLearningEnable) {
            sentenceCommunicate.getSentenceInfo();
        }
    }

}
