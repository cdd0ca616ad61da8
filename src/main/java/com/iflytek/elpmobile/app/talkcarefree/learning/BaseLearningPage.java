/*
 * Runs a news-learning screen: it loads the article into a web view, plays audio through two
 * players, records and scores the user's reading, and shows score, rank and collect popups. The
 * constructor creates the speech engine and the UI handler. onInit then reads the news id and type
 * from the launching intent and builds four bottom panels. initViews wires the web view, both
 * PlayerAdapters, the recorder adapter and the communicate adapter, and initPanels attaches the
 * panels and the player listeners. switchPanel keeps exactly one panel visible for states 1 to 4.
 * setLocalScore stores results in scoreInfo, and saveScore sends the score onward and reloads user
 * counts; subclasses supply the page URL, the content and the completed-evaluation state.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.panel.ControlPanel;
import com.iflytek.elpmobile.app.talkcarefree.panel.LevelIndicator;
import com.iflytek.elpmobile.app.talkcarefree.panel.ControlActionListener;
import com.iflytek.elpmobile.app.talkcarefree.panel.PopupActionListener;
import com.iflytek.elpmobile.app.talkcarefree.panel.ProgressListener;
import com.iflytek.elpmobile.app.talkcarefree.panel.ProgressPanel;
import com.iflytek.elpmobile.app.talkcarefree.panel.LevelActionListener;
import com.iflytek.elpmobile.app.talkcarefree.panel.SettingsPopup;
import com.iflytek.elpmobile.app.talkcarefree.usercontrol.PageFinishedListener;
import com.iflytek.elpmobile.app.talkcarefree.usercontrol.WebViewEx;
import com.iflytek.elpmobile.app.ui.dialog.AlertBuilder;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.CommunicateAdapter;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.ICommunicateMethod;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.JSAdapterLog;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.MediaPlayerHandler.MediaPlayerStatus;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.PlayerAdapter;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.SpeexPlayerListener;
import com.iflytek.elpmobile.logicmodule.learning.adapter.recorder.AiETEngine;
import com.iflytek.elpmobile.logicmodule.learning.adapter.recorder.AiETEngine.IAiETCallBack;
import com.iflytek.elpmobile.logicmodule.learning.adapter.recorder.JSRecorderAdapter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.UserScoreHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserCollectHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.ResultInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.ActivityUtils;
import com.iflytek.elpmobile.utils.DisplayUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.markupartist.android.widget.HeadImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

public abstract class BaseLearningPage extends ShellPage implements View.OnTouchListener, LevelActionListener, ControlActionListener,
        PopupActionListener, PageFinishedListener, ICommunicateMethod, IAiETCallBack {
    /**
     * onInit compares this value with the intent extra under PLAY_MODE_KEY; on a match the page
     * starts by playing back an earlier recording.
     */
    public static String OLD_PLAY_MODE = "old";
    public static String PLAY_MODE_KEY = "play";
    protected Handler handler = null;
    protected RelativeLayout contentLayout = null;
    protected ControlPanel recordPanel = null;
    protected ProgressPanel firstStatePanel;
    protected ProgressPanel secondStatePanel = null;
    protected LevelIndicator resultPanel = null;
    LoadingView loadingView;
    /**
     * mainPlayer is driven through mainPlayHandler, which initPanels binds to firstStatePanel.
     */
    PlayerAdapter mainPlayer;
    PlayerStatusListener mainPlayHandler = null;
    /**
     * backupPlayer plays recorded wav files through backupPlayHandler, which initPanels binds to
     * secondStatePanel.
     */
    PlayerAdapter backupPlayer;
    PlayerStatusListener backupPlayHandler = null;
    /**
     * Page width the web content is laid out for; initWebView scales the page by screen width over
     * this value.
     */
    private final int designWidth = 480;
    protected WebViewEx webView;
    boolean scrollBarEnabled = false;
    protected boolean evalEnabled = false;
    protected boolean recording = false;
    protected boolean learnCompleted = false;
    protected SettingsPopup popupMenu = null;
    private PopupWindow popupWindow = null;
    protected String synthText = null;
    protected UserScoreInfo scoreInfo = null;
    protected long newsId = 0;// 新闻id
    private String newsType = null;//新闻的类型
    private Toast toast = null;

    /**
     * 发送评测数据的适配器
     */
    protected JSRecorderAdapter evalAdapter = null;
    protected AiETEngine aiEngine = null;
    protected ProgressListener evalCallback = new PrimaryPlayerControl(this);
    protected ProgressListener evalCallbackAlt = new SecondaryPlayerControl(this);

    /**
     * Each of onItemSelected, onConfirm and showRankPopup overwrites this, so it only holds the
     * most recently created task.
     */
    private NewsTask requestTask = null;


    /**
     * scoreInfo starts as an empty object, so getScoreInfo returns non-null before any score
     * arrives.
     */
    protected BaseLearningPage(ShellPanel rootHub) {
        super(rootHub);
        aiEngine = new AiETEngine(rootHub.getActivity());
        uiHandler = new LearningHandler(this, this);
        this.scoreInfo = new UserScoreInfo();

    }

    /**
     * TopNews and NormalNews share TopNewsActivity; any other type returns null, so callers must
     * check the result.
     */
    public static BaseLearningPage createPage(ShellPanel rootHub, NewsType type) {
        BaseLearningPage result;
        switch (type) {
            case TopicNews: {
                result = new TalkShowActivity(rootHub);
                break;
            }
            case TopNews:
            case NormalNews: {
                result = new TopNewsActivity(rootHub);
                break;
            }
            case MorningNews: {
                result = new MorningBuzzActivity(rootHub);
                break;
            }
            default: {
                result = null;
            }
        }
        return result;
    }

    /**
     * Turns on auto tracking and voice activity detection with a speech tail of 6000, and uses the
     * given file name as the sound id.
     */
    public EvalParamType buildEvalParam(int audioSource, String audioFileName) {
        EvalParamType params = new EvalParamType();
        params.AutoTrack = true;
        params.VadEnable = 1;
        params.VadSpeechTail = 6000;
        params.SndId = audioFileName;

        return params;
    }

    @Override
    public void onPageReady(WebView webView) {
        // Only records that the page finished loading; nothing here waits on it.
        webPageLoaded = true;
    }

    /**
     * The launching intent must carry a NewsType under "newstype"; "newsid" falls back to 0 when
     * absent. The panels are built before initViews and initPanels because initPanels adds them to
     * contentLayout, and initViews runs first because initPanels needs the players it creates.
     */
    @Override
    public void onInit() {
        super.onInit();


        Intent intent = getActivity().getIntent();
        NewsType type = (NewsType) intent.getSerializableExtra("newstype");
        this.newsId = intent.getLongExtra("newsid", 0);
        this.newsType = type.toString();
        scoreInfo.setNewsType(newsType);
        scoreInfo.setUserName(UserSession.getInstance().getUserName());
        scoreInfo.setNewsId(newsId);
        contentLayout = (RelativeLayout) findChildView(R.id.learning_content_frame);
        contentLayout.setOnTouchListener(this);
        firstStatePanel = new ProgressPanel(getPanel(), R.layout.tcf_play_ctrl1, 1);
        recordPanel = new ControlPanel(getPanel(), R.layout.tcf_record_ctrl);
        secondStatePanel = new ProgressPanel(getPanel(), R.layout.tcf_play_ctrl1, 2);
        resultPanel = new LevelIndicator(getPanel(), R.layout.tcf_level_indicator);
        findView(R.id.title_setting);

        initViews(getActivity());
        initPanels();
        // One Toast is reused by showToast, so a new message replaces the text shown instead of
        // queuing another toast.
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
        boolean oldPlayMode = OLD_PLAY_MODE.equals(intent.getStringExtra(PLAY_MODE_KEY));
        // In old play mode an existing local wav is played at once; otherwise the speex audio is
        // downloaded to the listener's wav path and the listener takes over. Either way the
        // playback panel (state 3) is shown.
        if (oldPlayMode) {
            final String mp3SndId = getActivity().getIntent().getStringExtra("mp3id");
            SpeexPlayerListener speexPlayerListener = new SpeexPlayerListener(this, mp3SndId);
            String wavUrl = speexPlayerListener.getExistWavPath();
            if (wavUrl != null) {
                playWav(wavUrl);
            } else {
                aiEngine.downloadSpeex(mp3SndId, speexPlayerListener.getWavPath(), speexPlayerListener);
            }
            switchPanel(3);
        }
    }


    /**
     * togglePlay on a handler that is playing stops it; both handlers exist only after initPanels
     * has run.
     */
    private void stopAllPlayback() {
        if (mainPlayHandler.isPlaying()) {
            mainPlayHandler.togglePlay();
        }
        if (backupPlayHandler.isPlaying()) {
            backupPlayHandler.togglePlay();
        }
    }

    /**
     * State 1 shows the record panel, 2 the first playback panel, 3 the second playback panel and
     * 4 the result panel; any other value changes nothing.
     */
    protected void switchPanel(int panelState) {
        switch (panelState) {
            case 1: {
                recordPanel.setPanelVisible(View.VISIBLE);
                firstStatePanel.setVisible(View.GONE);
                secondStatePanel.setVisible(View.GONE);
                resultPanel.setPanelVisible(View.GONE);
                break;
            }
            case 2: {
                firstStatePanel.setVisible(View.VISIBLE);
                recordPanel.setPanelVisible(View.GONE);
                secondStatePanel.setVisible(View.GONE);
                resultPanel.setPanelVisible(View.GONE);
                break;
            }
            case 3: {
                firstStatePanel.setVisible(View.GONE);
                recordPanel.setPanelVisible(View.GONE);
                resultPanel.setPanelVisible(View.GONE);
                secondStatePanel.setVisible(View.VISIBLE);
                break;
            }
            case 4: {
                firstStatePanel.setVisible(View.GONE);
                recordPanel.setPanelVisible(View.GONE);
                secondStatePanel.setVisible(View.GONE);
                resultPanel.setPanelVisible(View.VISIBLE);
                break;
            }
        }
    }


    /**
     * The task gets the page's own news id through setNewsId, while the selected item's id and
     * view go to execute.
     */
    @Override
    public void onItemSelected(long newsId, View targetView) {
        requestTask = NewsTask.create(1, this);
        requestTask.setNewsId(this.newsId);
        requestTask.execute(newsId, targetView);
    }

    /**
     * backupPlayer is built on mainPlayer's JS call handler, so both players report to the same
     * web view. initContent and initWebView run last because they need webView and the adapters
     * set up above.
     */
    private void initViews(Context context) {
        loadingView = (LoadingView) findChildView(R.id.loadingView);
        loadingView.build();
        loadingView.showLoading();
        webView = (WebViewEx) findChildView(R.id.wvContent);
        webView.setExternalClient(new LearningWebViewClient(this));
        mainPlayer = new PlayerAdapter(context, webView);
        backupPlayer = new PlayerAdapter(context, mainPlayer.getAndroidCallJsHandler());
        evalAdapter = new JSRecorderAdapter(webView, aiEngine);
        communicateAdapter = new CommunicateAdapter(context, webView);
        communicateAdapter.setCommunicateListener(this); // 设置监听器
        initContent();
        initWebView();
    }

    /**
     * Shows msg as a short toast whenever it is not the empty string, and returns true only when
     * the result text equals "true".
     */
    private boolean handleResult(ResultInfo resultInfo) {
        String result = resultInfo.getResult();
        String msg = resultInfo.getMsg();
        if (!"".equals(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return StringUtils.equals(result, "true");
    }

    /**
     * On failure the switch is set back to its current state, undoing the user's toggle. On
     * success the expanded flag and the switch both flip and event 5004 is sent. popupMenu must
     * already exist, so showRankPopup has to have run.
     */
    public void onCollectResult(UserCollectHelper userCollectHelper) {
        ResultInfo ri = new ResultInfo();
        if (!handleResult(userCollectHelper.getJsonHelper().getResultInfo())) {
            popupMenu.setSwitchChecked(popupMenu.isSwitchOn());
        } else {
            setCollected(!popupMenu.isExpanded());
            popupMenu.setSwitchChecked(!popupMenu.isSwitchOn());
            AppModule.getInstance().dispatchEvent(getActivity(), 5004, null);
        }


    }


    public void onShareResult(UserShareHelper result) {
        AppModule.getInstance().dispatchEvent(getActivity(), 5003, null);
    }


    private Dialog scoreDialog;
    private HeadImageView headImage;
    private LoadingView evalLoadingView;
    private LinearLayout evalLayout;

    /**
     * Fills the dialog built by showEvalDialog and does nothing if no dialog was ever shown. It
     * swaps the loading view for the score layout and clears the padding. Labels step down every
     * ten points from 90, so 85 shows "Great!"; scores below 60 keep the layout's default text. An
     * avatar URL is loaded when present, otherwise the user's drawable is used, and the default
     * head image is shown when there is no user info.
     */
    void getUserRecord(int score) {
        if (scoreDialog != null) {
            evalLoadingView.hideLoading();
            LayoutInflater factory = getActivity().getLayoutInflater();
            evalLayout.removeAllViews();
            View view = factory.inflate(R.layout.tcf_score_dialog, evalLayout);
            evalLayout.setPadding(0, 0, 0, 0);
            UserInfo userInfor = BaseGlobalVariables.getUserInfor();
            TextView nickName = (TextView) view.findViewById(R.id.nick_name);
            if (userInfor != null) {
                String userName = userInfor.getUserName() + "童鞋：";
                nickName.setText(userName);
            } else {
                nickName.setText("童鞋：");
            }
            TextView scorenum = (TextView) view.findViewById(R.id.scoreNum);
            scorenum.setText(score + "");
            TextView scoreValueTextView = (TextView) view.findViewById(R.id.scoreValueTextView);
            if (score >= 90) {
                scoreValueTextView.setText("Amazing!");
            } else if (score >= 80) {
                scoreValueTextView.setText("Great!");
            } else if (score >= 70) {
                scoreValueTextView.setText("Good!");
            } else if (score >= 60) {
                scoreValueTextView.setText("Not Bad!");
            }
            TextView time = (TextView) view.findViewById(R.id.problemtime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            time.setText("评测时间:" + format.format(new Date(System.currentTimeMillis())));
            headImage = (HeadImageView) view.findViewById(R.id.head_iamge);
            if (userInfor != null) {
                if (StringUtils.isEmpty(userInfor.getHeadPortraitUrl())) {
                    headImage.setImageDrawable(userInfor.getAvatarDrawable(getActivity()));
                } else {
                    headImage.setImageUrl(userInfor.getHeadPortraitUrl());
                }
            } else {
                headImage.setDefaultImage(R.drawable.head_default);
            }
        }
    }

    /**
     * Any earlier score dialog is dismissed first, so only one is open. The dialog starts with a
     * loading view and is filled in later by getUserRecord. The positive button is handled by
     * ShareDialogClickListener, and the negative button only closes the dialog.
     */
    private void showEvalDialog() {
        if (scoreDialog != null) {
            scoreDialog.dismiss();
        }
        evalLayout = new LinearLayout(getActivity());
        evalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        evalLayout.setOrientation(LinearLayout.HORIZONTAL);
        evalLayout.setGravity(Gravity.CENTER);
        evalLayout.setPadding(0, DisplayUtils.dpToPx(getActivity(), 56.0f), 0, DisplayUtils.dpToPx(getActivity(), 60.0f));
        evalLoadingView = new LoadingView(getActivity());
        evalLoadingView.setMessage("努力评测中...");
        evalLoadingView.useCompactStyle();
        evalLoadingView.build();
        evalLoadingView.setBackgroundColor(Color.WHITE);
        evalLoadingView.setPadding(DisplayUtils.dpToPx(getActivity(), 70.0f), 0, 0, 0);
        evalLayout.addView(evalLoadingView);
        scoreDialog = new AlertBuilder(getActivity()).setTitle("成绩单").setCustomView(evalLayout).setNegativeButton("返回", null).setPositiveButton("排行榜", new ShareDialogClickListener(this)).create();
        scoreDialog.show();
        evalLoadingView.showLoading();
    }

    private void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Scale in percent, for example a 720-pixel-wide screen gives 720 / 480 * 100 = 150.
        webView.setInitialScale((int) (ActivityUtils.getScreenWidth() / (double) designWidth * 100.0));
        webView.setLongClickable(false);
        webView.setOnTouchListener(new MoveTouchListener(this));
        // The news id is appended straight to the subclass URL, so a URL ending in "id=" with
        // newsId 42 loads "...id=42".
        webView.loadUrl(getPageUrl() + newsId);
        JSAdapterLog.attachLog(webView);
    }

    /**
     * Plays through the backup player and its handler, so the second playback panel shows
     * progress.
     */
    public void playWav(String wavUrl) {
        backupPlayHandler.setWavUrl(wavUrl);
        backupPlayHandler.togglePlay();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Sends events 10 and 11 with opposite flags. The content then slides down by its own height,
     * or back up from there, over 400 ms, and fillAfter keeps it at the end position.
     */
    public void slideContent(boolean slideDown) {
        AppModule.getInstance().dispatchEvent(getActivity(), 10, slideDown);
        AppModule.getInstance().dispatchEvent(getActivity(), 11, !slideDown);
        int fromY;
        int toY;
        if (slideDown) {
            fromY = 0;
            toY = 1;
        } else {
            fromY = 1;
            toY = 0;
        }
        TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
        translate.setDuration(400);
        translate.setFillAfter(true);
        translate.setFillEnabled(true);
        contentLayout.startAnimation(translate);
    }

    /**
     * Message 304 cancels evaluation when the result panel is showing. Otherwise it stops both
     * players and either goes back to the record panel or, if the record panel is already visible,
     * calls onCompleteState. Message 306 opens the rank popup, and any other id returns false so
     * the caller can handle it.
     */
    public boolean handleMessage(Context context, int messageId, Object parameter) {
        switch (messageId) {
            case 304:
                if (resultPanel.getView().getVisibility() == View.VISIBLE) {
                    onSecondaryAction();
                } else {
                    if (recordPanel.getView().getVisibility() != View.VISIBLE) {
                        mainPlayer.stop();
                        backupPlayer.stop();
                        resetPanel();
                    } else {
                        mainPlayer.stop();
                        backupPlayer.stop();
                        onCompleteState();
                    }
                }
                break;
            case 306:
                showRankPopup();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Shows the first playback panel and toggles the main player between playing and stopped.
     */
    @Override
    public void onPrevious() {
        switchPanel(2);
        mainPlayHandler.togglePlay();
    }


    /**
     * Prefixes "[content] \n", deletes every "||。" and ensures a trailing newline. For example
     * "Hi||。there" becomes "[content] \nHithere\n".
     */
    public String formatContent(int index, String content) {
        StringBuffer contentBuff = new StringBuffer();
        contentBuff.append("[content] \n");
        contentBuff.append(content.replace("||。", ""));
        if (!content.endsWith("\n")) {
            contentBuff.append("\n");
        }
        return contentBuff.toString();
    }

    /**
     * Playback is stopped before the parent releases the page, and the evaluation is cancelled
     * afterwards.
     */
    @Override
    public void release() {
        stopAllPlayback();
        super.release();
        onSecondaryAction();
    }

    public abstract void initContent();

    /**
     * Null or empty messages are ignored.
     */
    protected void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            toast.setText(message);
            toast.show();
        }
    }

    /**
     * The popup's expanded flag holds the collected state; onConfirm reads it to choose the
     * request code.
     */
    public void setCollected(boolean isCollect) {
        popupMenu.setExpanded(isCollect);
    }

    /**
     * The dialog is shown before evaluation stops, so its loading view is already up while the
     * result is produced.
     */
    @Override
    public void onPrimaryAction() {
        showEvalDialog();
        evalAdapter.stopEval();
    }

    @Override
    public void onSecondaryAction() {
        evalAdapter.cancelEval();
        AppModule.getInstance().dispatchEvent(getActivity(), 11, true);
    }

    /**
     * Switches to the result panel and starts evaluation on the text last set through
     * setSynthText.
     */
    @Override
    public void onSettings() {
        switchPanel(4);
        onStartEval(1, this.synthText);
    }

    /**
     * Replaces scoreInfo with the stored record for this news id and user, and posts message 2 to
     * the UI handler. It returns a single-quoted JSON-like string of the score and the detail
     * JSON, or null when nothing is stored.
     */
    @Override
    public String getLocalScore() {
        UserScoreInfo uInfo = Diector.getInstance().getLocalUserInfo(newsId, UserSession.getInstance().getUserName());
        if (uInfo != null) {
            scoreInfo = uInfo;
            uiHandler.sendEmptyMessage(2);
            return String.format("{'score' : %s, 'json' : %s}", scoreInfo.getScore(), scoreInfo.getAllScore());
        } else {
            return null;
        }
    }

    /**
     * A recording id needs more than one character. With one, the local wav is played or the speex
     * file is downloaded, as in old play mode. Without one, the backup handler is sent an Error
     * status.
     */
    @Override
    public void onNext() {
        final String mp3Id = getScoreInfo().getMp3Id();
        if (mp3Id != null && mp3Id.length() > 1) {
            switchPanel(3);
            SpeexPlayerListener speexPlayerListener = new SpeexPlayerListener(this, mp3Id);
            String wavUrl = speexPlayerListener.getExistWavPath();
            if (wavUrl != null) {
                playWav(wavUrl);
            } else {
                aiEngine.downloadSpeex(mp3Id, speexPlayerListener.getWavPath(), speexPlayerListener);
            }
        } else {
            backupPlayHandler.onStatus(MediaPlayerStatus.Error, null);
        }
    }

    /**
     * Uses the same rule as onNext: true only when an mp3 id longer than one character is stored.
     */
    @Override
    public boolean isAvailable() {
        if (getScoreInfo() != null) {
            String mp3Id = getScoreInfo().getMp3Id();
            if (mp3Id != null && mp3Id.length() > 1) {
                return true;
            }
        }
        return false;
    }

    protected UserScoreInfo getScoreInfo() {
        return scoreInfo;
    }


    /**
     * Sends code 3006 when the popup is marked collected (expanded) and 3005 otherwise.
     */
    @Override
    public void onConfirm() {
        requestTask = NewsTask.create(2, this);
        int isUnCollForm = popupMenu.isExpanded() ? 3006 : 3005;
        requestTask.execute(newsId, newsType, isUnCollForm);
    }

    /**
     * 评测状态时评测界面
     */
    public abstract void onCompleteState();

    /**
     * All four panels are aligned to the bottom of contentLayout in the same place, each with its
     * own LayoutParams, so switchPanel's visibility changes decide which one is seen. The player
     * listeners are bound here, so stopAllPlayback, playWav, onPrevious and onNext all depend on
     * this having run.
     */
    public void initPanels() {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(recordPanel.getView(), rlp);
        contentLayout.addView(firstStatePanel.getView(), rlp1);
        contentLayout.addView(secondStatePanel.getView(), rlp2);
        contentLayout.addView(resultPanel.getView(), rlp3);
        switchPanel(1);

        // 初始化语音播放
        mainPlayHandler = new PlayerStatusListener(this, mainPlayer, firstStatePanel);
        mainPlayer.setOnMediaPlayerStatusListener(mainPlayHandler);
        backupPlayHandler = new PlayerStatusListener(this, backupPlayer, secondStatePanel);
        backupPlayer.setOnMediaPlayerStatusListener(backupPlayHandler);
        backupPlayHandler.setMessage("您还没有录音哦！");
    }

    @Override
    public void onCompleteLearn(int type, String status) {
        AppModule.getInstance().dispatchEvent(getActivity(), 11, true);
    }


    /**
     * Sends event 11 with false, while onCompleteLearn and onSecondaryAction send it with true.
     */
    @Override
    public void onStartEval(int type, String platformScript) {
        AppModule.getInstance().dispatchEvent(getActivity(), 11, false);
    }

    @Override
    public void onEvalResult(String uri, ResultScore result) {
    }

    /**
     * The screen stays on for the whole recording; onRecordEnd clears the flag.
     */
    @Override
    public void onRecordBegin(Object evalData) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Opens the score dialog in its loading state as soon as recording stops.
     */
    @Override
    public void onRecordEnd(Object evalData) {
        showEvalDialog();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private CommunicateAdapter communicateAdapter;

    protected abstract String getPageUrl();

    /**
     * Returning true consumes every touch on contentLayout, so touches do not pass through to
     * views beneath it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * The popup height is the panel view's height minus contentLayout's height. Creating popupMenu
     * here is what makes onCollectResult, setCollected, onConfirm and refreshCollectState usable.
     * Request 3007 is only sent when a user name is set.
     */
    public void showRankPopup() {
        ViewGroup menuView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tcf_customer_popupwindow, null, true);
        int topBarHeight = getPanel().getView().getHeight();
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight - (contentLayout.getHeight()), true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupMenu = new SettingsPopup(popupWindow, menuView, this);
        popupMenu.setListener(this);
        popupMenu.setElapsed(scoreInfo.getNewsId());
        popupMenu.setTargetView(webView);
        popupMenu.initViews();
        popupMenu.showAt(contentLayout);
        requestTask = NewsTask.create(2, this);
        if (!StringUtils.equals(UserSession.getInstance().getUserName(), "")) {
            requestTask.execute(newsId, newsType, 3007);
        }
    }

    /**
     * Keeps the text from the start of "<P>" up to just before "</P>", so "x<P>hello</P>" becomes
     * "<P>hello". Text without both tags is kept whole.
     */
    @Override
    public void setSynthText(String synthText) {
        int tagIndex1 = synthText.indexOf("<P>");
        if (tagIndex1 >= 0) {
            int tagIndex2 = synthText.indexOf("</P>");
            if (tagIndex2 >= 0) {
                synthText = synthText.substring(tagIndex1, tagIndex2);
            }
        }
        this.synthText = synthText;
    }

    protected void resetPanel() {
        switchPanel(1);
    }

    /**
     * Event 4001 is only sent for a score of 0 or more. The user counts are then always reloaded
     * from the network, because update is true.
     */
    public void saveScore() {
        if (scoreInfo.getScore() >= 0) {
            AppModule.getInstance().dispatchEvent(getActivity(), 4001, scoreInfo.getScore());
        }
        recordPanel.refreshState();
        new UserCountLoader().loadUserCount(newsId, scoreInfo, true);
    }

    public void notifyRefresh() {
        uiHandler.sendEmptyMessage(5);
    }

    LearningHandler uiHandler;
    public boolean webPageLoaded = false;


    /**
     * A score of 0 is replaced by the average of the TotalScore fields in json, so
     * [{"TotalScore":80},{"TotalScore":90}] gives 85. If parsing throws, whatever was summed
     * before the error is kept. The record is then saved locally with its upload flag set to 0,
     * and message 2 refreshes the UI.
     */
    @Override
    public void setLocalScore(double score, String json) {
        if (score == 0) {
            try {
                JSONArray jArray = new JSONArray(json);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = (JSONObject) jArray.get(i);
                    score += jObject.getDouble("TotalScore");
                }
                score = score / jArray.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.scoreInfo.setNewsId(newsId);
        this.scoreInfo.setScore(score);
        this.scoreInfo.setAllScore(json);
        this.scoreInfo.setMp3Id(aiEngine.getParams().SndId);
        this.scoreInfo.setUserName(UserSession.getInstance().getUserName());
        UserScoreHelper usHelper = new UserScoreHelper();
        usHelper.updateIsUpLoad(UserSession.getInstance().getUserName(), newsId, 0);
        Diector.getInstance().setLocalUserInfo(scoreInfo, this.scoreInfo.getNewsType());
        uiHandler.sendEmptyMessage(2);
    }

    /**
     * The flag is passed to the UI handler as message 1, so the view change happens on the
     * handler's thread.
     */
    @Override
    public void setScrollBarEnabled(boolean enabled) {
        this.scrollBarEnabled = enabled;
        Message msg = uiHandler.obtainMessage(1, enabled);
        uiHandler.sendMessage(msg);

    }

    /**
     * Re-applies the switch's current state to the view; popupMenu must exist.
     */
    public void refreshCollectState() {
        popupMenu.setSwitchChecked(popupMenu.isSwitchOn());
    }

}
