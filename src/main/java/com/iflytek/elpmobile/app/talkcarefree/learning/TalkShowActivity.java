/*
 * Talk Show learning page on BaseLearningPage for topic news. It loads its page, wires the
 * evaluation, result and recording panels to itself and, in initContent, builds the bridge to its
 * web view. Each evaluation stores its type and text and plays the start tone, and
 * TalkShowEvalCallback starts the engine when the tone ends; completion or cancel resets the
 * panel.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.TalkShowCommunicate;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.utils.AudioPlayer;

public class TalkShowActivity extends BaseLearningPage {
    private TalkShowCommunicate talkShowCommunicate;
    private NewsType newsType3 = NewsType.TopicNews;
    private String title = "Talk Show";

    /**
     * Resource id of the last prompt played; TalkShowEvalCallback evaluates only after the start
     * tone.
     */
    int evalState = 0;

    private AudioPlayer promptPlayer = null;
    int evalType = 0;
    String evalText = "";

    /**
     * Prefix ending in an empty newsid value, returned as is by getPageUrl.
     */
    private String url = "http://service.example:8010/talkCarefree/talk_show.html?newsid=";

    protected TalkShowActivity(ShellPanel aa_panel) {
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

    @Override
    public void initContent() {
        talkShowCommunicate = new TalkShowCommunicate(this, webView);
    }

    /**
     * Integer division scales the energy: 30 gives 60 / 5 = 12, 4 gives 8 / 5 = 1.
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
     * The evaluation itself starts in TalkShowEvalCallback after the tone ends.
     */
    @Override
    public void onStartEval(int a_evalType, String a_text) {
        super.onStartEval(a_evalType, a_text);
        evalType = a_evalType;
        evalText = a_text;
        playPrompt(R.raw.tone_start);
    }

    /**
     * A nonzero result shows the error text; the panel resets either way.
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
     * evalState is set first so the callback compares the new id, and the previous prompt player
     * is released before a new one is made.
     */
    private void playPrompt(int a_resId) {
        evalState = a_resId;
        if (promptPlayer != null)
            promptPlayer.release();
        promptPlayer = AudioPlayer.create(getActivity(), a_resId);
        promptPlayer.setOnCompletionListener(new TalkShowEvalCallback(this));
        promptPlayer.start();
    }

    /**
     * The engine is released before the base page's own release.
     */
    @Override
    public void release() {
        aiEngine.releaseEngine();
        super.release();
    }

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
