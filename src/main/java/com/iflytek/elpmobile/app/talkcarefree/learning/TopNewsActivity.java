/*
 * Top News learning page on BaseLearningPage, with no web-view bridge and no extra content setup.
 * As on the other pages, onStartEval saves the evaluation type and text and plays the start tone,
 * TopNewsEvalCallback starts the engine once it ends, and results or cancels reset the panel.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.utils.AudioPlayer;

public class TopNewsActivity extends BaseLearningPage {
    private NewsType newsType4 = NewsType.TopNews;
    private String title = "Top News";

    /**
     * Resource id of the last prompt played, checked by TopNewsEvalCallback against the start
     * tone.
     */
    int evalState = 0;

    private AudioPlayer promptPlayer = null;
    int evalType = 0;
    String evalText = "";

    private String url = "http://service.example:8010/talkCarefree/top_news.html?newsid=";

    public TopNewsActivity(ShellPanel aa_panel) {
        super(aa_panel);
    }


    @Override
    protected String getPageUrl() {
        return url;
    }

    /**
     * Listeners are set after super.onInit so the base page's setup runs first.
     */
    @Override
    public void onInit() {
        super.onInit();
        evalAdapter.setListen(this);
        resultPanel.setListener(this);
        firstStatePanel.setListener(evalCallback);
        secondStatePanel.setListener(evalCallbackAlt);
        recordPanel.setCallback(this);
    }

    public void onResume() {
    }

    @Override
    public void initContent() {
    }

    /**
     * Integer division scales the energy: 15 gives 30 / 5 = 6, 30 gives 60 / 5 = 12.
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
     * Only the tone plays here; TopNewsEvalCallback starts the evaluation when it ends.
     */
    @Override
    public void onStartEval(int a_evalType, String a_text) {
        super.onStartEval(a_evalType, a_text);
        evalType = a_evalType;
        evalText = a_text;
        playPrompt(R.raw.tone_start);
    }

    /**
     * Nonzero results show the error text before the reset; a zero result resets without a
     * message.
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
    public void onPendingLearnNext(String a_word) {

    }


    /**
     * evalState is set before the old player is released and the new one starts, so
     * TopNewsEvalCallback sees this prompt's id.
     */
    private void playPrompt(int a_resId) {
        evalState = a_resId;
        if (promptPlayer != null)
            promptPlayer.release();
        promptPlayer = AudioPlayer.create(getActivity(), a_resId);
        promptPlayer.setOnCompletionListener(new TopNewsEvalCallback(this));
        promptPlayer.start();
    }

    /**
     * Finishes the hosting Android activity when the page's states are complete.
     */
    @Override
    public void onCompleteState() {
        getActivity().finish();
    }


    @Override
    public void onCancelSpeech() {
        resetPanel();
    }

    @Override
    public void onTrackSentence(String trackSentence) {

    }
}
