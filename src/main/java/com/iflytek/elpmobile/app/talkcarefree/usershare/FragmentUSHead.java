/*
 * Drives the top half of a share page for one news recording. It reads the user's score, the news
 * id and the news type from the hosting activity's intent. It shows how many people uploaded and
 * the share of them the user beat, and uploads the user's recording. Count info comes from the
 * local database first and from the network otherwise, and a network result is stored locally.
 * requestType tracks one request kind at a time, and onSuccess and onFailure read the current
 * shareHelper's JSON helper by it.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.app.ui.dialog.AlertBuilder;
import com.iflytek.elpmobile.app.ui.dialog.LoginPrompt;
import com.iflytek.elpmobile.framework.dispatch.listener.Listener;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.UserScoreHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

/**
 * 用户分享页上半部分显示
 *
 */
public class FragmentUSHead extends Fragment implements View.OnClickListener, View.OnKeyListener, Listener, HttpListener {
	
	private UserShareHelper shareHelper = null;
	private View rootView = null;
	/**
	 * True when the score is 0 or more; it selects the scored layout, the one with the upload
	 * button, over the two layouts that only lead to learning.
	 */
	private boolean hasScore = false;
	private UserCountInfo userCountInfo = null;
	
	private LinearLayout countLayout = null;
	private Button uploadButton = null;
	private Button defeatButton = null;
	private TextView score100Text = null;
	private TextView defeatText = null;
	private TextView countText = null;
	private UserScoreInfo userScoreInfo = null;
	/**
	 * Default used when the intent carries no newsid extra.
	 */
	private long newsId = 6; //新闻ID
	private final String defeatPrefix = "击败了全国";
	private final String defeatSuffix = "的小伙伴";
	
	private LoadingView loadingView = null;
	private RelativeLayout errorLayout = null;
	private TextView errorText = null;
	private Button retryButton = null;
	/**
	 * A response is read by this value at the time it arrives, not by which request sent it.
	 */
	private int requestType = 2018; //2018:获取参与人数, 2016:上传录音
	/**
	 * Stays non-null after the network count request, so later loadCountInfo calls do nothing
	 * until event 2017 replaces it or retry clears it.
	 */
	private HttpCallback countRequestHelper = null;
	private LoginPrompt loginToast = null;
	
	//新闻类型
	private String newsTypeName = null;
	
	private UserScoreHelper scoreHelper = null;
	
	//上传成功后进行处理
	private void handleUploadResult() {
		// The upload outcome is read from the latest shareHelper's JSON helper. On failure the
		// button is re-enabled so the user can try again, and a toast reports either outcome.
		String message = "上传失败！";
		// Only on success: event 2017 goes out, which makes onEvent fetch the counts again, event
		// 5002 tells the user centre its recordings changed, and the local flag becomes 1.
		if(shareHelper.getJsonHelper().getUserUploadResult()){
			message = "上传成功！";
			//这里只有成功才进行处理
			AppModule.getInstance().dispatchEvent(getActivity(), 2017, null);
			AppModule.getInstance().dispatchEvent(getActivity(), 5002, null);
			String userName = UserSession.getInstance().getUserName();
			// Stores 1 in the local flag that fillCountInfo checks to keep the button disabled on
			// later visits.
			scoreHelper.updateIsUpLoad(userName, newsId, 1);
			uploadButton.setText("已上传录音");
			uploadButton.setEnabled(false);
		}else{
			uploadButton.setEnabled(true);
		}
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
	
	private void initViews(View rootView) {
		//错误显示
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_word);
		errorText = (TextView) rootView.findViewById(R.id.error_text);
		retryButton = (Button) rootView.findViewById(R.id.retry_button);
		
		//加载画面
		loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
		// The loading indicator shows from creation until showCountInfo or onFailure hides it.
		loadingView.build();
		loadingView.showLoading();
		retryButton.setOnClickListener(this);
	}
	
	/**
	 * Without a score, a count of 0 uses the button in the empty layout, otherwise the button in
	 * the layout that also shows the count; both buttons open learning through onClick.
	 */
	private void setupButtons(View rootView, UserCountInfo countInfo) {
		if(hasScore){    //有分数
			fillCountInfo(rootView, countInfo);
		}else{    //无分数
			if(countInfo.getCounts() == 0){
				defeatButton = (Button) rootView.findViewById(R.id.defeat_button_0);
			}else {
				defeatButton = (Button) rootView.findViewById(R.id.defeat_button);
				countText = (TextView) rootView.findViewById(R.id.without_upload_person_count);
				countText.setText(String.valueOf(countInfo.getCounts()));    //上传人数
			}
			defeatButton.setOnClickListener(this);
		}
	}
	
	private void showCountInfo(UserCountInfo countInfo){
		//移去加载
		if(loadingView != null){
			loadingView.hideLoading();
		}
		
		// Hides any error left by an earlier failure, as after a retry.
		errorLayout.setVisibility(View.GONE);
		
		//显示用户信息
		if(hasScore){
			countLayout = (LinearLayout) rootView.findViewById(R.id.user_score_layout);
		}else{
			if(countInfo.getCounts() == 0){
				countLayout = (LinearLayout) rootView.findViewById(R.id.user_score_layout_0);
			}else{
				countLayout = (LinearLayout) rootView.findViewById(R.id.without_upload_score_layout);
			}
		}
		// The layout shown is always the one setupButtons then fills: scored, unscored with nobody
		// uploaded, or unscored with uploads.
		countLayout.setVisibility(View.VISIBLE);
		
		//设定上传以及获取人数
		setupButtons(rootView, countInfo);
	}
	
	//上传录音文件
	void uploadRecording(String userName) {
		// Set before sending so the response is handled as an upload.
		requestType = 2016;
		
		// Stays disabled until handleUploadResult or onFailure re-enables it, which blocks a
		// second upload while one is pending.
		uploadButton.setEnabled(false);
		
		HttpCallback callback = new HttpCallback();
		shareHelper = new UserShareHelper();
		shareHelper.setUrl(2016, 0, newsId, 0.0);
		
		RequestParams params = new RequestParams();
		params.put("username", userName);    									//用户名
		params.put("newsid", String.valueOf(newsId)); 						//新闻ID
		params.put("score", String.valueOf(userScoreInfo.getScore()));    //总分数
		params.put("allscore", userScoreInfo.getAllScore());   				//所有分数
		params.put("mp3id", userScoreInfo.getMp3Id());   					//mp3ID
		params.put("type", newsTypeToText(userScoreInfo.getNewsType()));  //新闻类型名,转换一下
		shareHelper.httpGetDate(callback, params);
		callback.setListener(this);
	}
	
	private String newsTypeToText(String newsType) {
		// valueOf needs an exact constant name: "MorningNews", for example, becomes
		// "morning_news", and an unknown name throws IllegalArgumentException. A constant without
		// a case below is returned unchanged.
		NewsType newsTypeEnunm = NewsType.valueOf(newsType);
		switch (newsTypeEnunm) {
		case TopicNews:
			newsType = "topic_news";
			break;
		case MorningNews:
			newsType = "morning_news";
			break;
		case TopNews:
			newsType = "top_news";
			break;
		case NormalNews:
			newsType = "normal_news";
			break;
		default:
			break;
		}
		return newsType;
	}
	
	private void fillCountInfo(View rootView, UserCountInfo countInfo){
		if(countInfo != null){
			initCountViews(rootView, countInfo);
			TextView defeatPrefixText = (TextView) rootView.findViewById(R.id.defeat_text_prefix);
			TextView defeatSuffixText = (TextView) rootView.findViewById(R.id.defeat_text_suffix);
			
			String countString;
			
			// With nobody uploaded, the percentage line is hidden and the count field shows a
			// prompt text instead of a number.
			if(countInfo.getCounts() == 0){
				defeatPrefixText.setVisibility(View.GONE);
				defeatSuffixText.setVisibility(View.GONE);
				countString = "还没有人上传录音，快来抢沙发";
			}else{    //已有人上传
				//百分比
				double defeatPercent = countInfo.getDefeatPercent(userScoreInfo.getScore());
				// getDefeatPercent gives a fraction, and format "0" rounds to a whole number:
				// 0.8765 becomes 87.65, then "88", and the text reads prefix, "88%", suffix.
				String percent = new DecimalFormat("0").format(defeatPercent*100);
				String defeatSuffixString = defeatPrefix + percent + "%" + defeatSuffix;
				defeatText.setText(defeatSuffixString);
				
				defeatPrefixText.setVisibility(View.VISIBLE);
				defeatSuffixText.setVisibility(View.VISIBLE);
				countString = String.valueOf(countInfo.getCounts());
			}
			
			//上传人数
			countText.setText(countString);    
			
			// The button is disabled only when the server reports an existing upload and the local
			// flag is 1; otherwise it stays enabled as initCountViews left it.
			String userName = UserSession.getInstance().getUserName();
			//本地数据库显示已经上传，按钮不可用
			if(countInfo.isExist() && scoreHelper.getIsUpLoad(userName, newsId) == 1){
				uploadButton.setText("已上传录音");
				uploadButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Binds the views that fillCountInfo and the upload path use; uploadButton is bound only here,
	 * so it exists only in the scored layout.
	 */
	private void initCountViews(View rootView, UserCountInfo countInfo) {
		uploadButton = (Button) rootView.findViewById(R.id.upload_button);
		score100Text = (TextView) rootView.findViewById(R.id.score_100_text);
		defeatText = (TextView) rootView.findViewById(R.id.defeat_text);
		countText = (TextView) rootView.findViewById(R.id.defeat_person_count);
		
		//100分制
		score100Text.setText(String.valueOf(userScoreInfo.getScore100()));
		
		//录音上传显示
		uploadButton.setEnabled(true);
		uploadButton.setOnClickListener(this);
	}
	
	private void loadCountInfo() {
		if(countRequestHelper == null) {
			//优先从本地数据库中取
			String userName = UserSession.getInstance().getUserName();
			// A stored count skips the network and is shown at once.
			userCountInfo = Diector.getInstance().getLocalUserCountInfo(newsId, userName);
			if(userCountInfo != null){
				showCountInfo(userCountInfo);
			}else{  //本地数据库中无,从网络获取
				requestType = 2018;
				countRequestHelper = new HttpCallback();
				shareHelper = new UserShareHelper();
				shareHelper.setUrl(2011, 0, newsId, userScoreInfo.getScore());
				shareHelper.httpGetDate(countRequestHelper, null);
				countRequestHelper.setListener(this);		
			}
		}
	}
	
	//上传按钮点击效果
	private void onUploadClick(){
		String userName = UserSession.getInstance().getUserName();
		// An empty user name shows the login prompt unless it is already showing; if it is, the
		// checks below run with the empty name.
		if(userName.equals("") && (!loginToast.isShowing())){
			loginToast.show();
		}else if(userScoreInfo.getScore() <= 0){
			Toast.makeText(getActivity(), "亲，您的分数会被人鄙视哦！", Toast.LENGTH_SHORT).show();
		}else{
			//从本地数据库中获取信息
			UserCountInfo tempCountInfo = Diector.getInstance().getLocalUserCountInfo(newsId, userName);
			// Asks for confirmation only when an earlier upload exists with a higher stored score,
			// for example 70 now against 85 stored. An equal or higher score, or no earlier
			// upload, uploads at once.
			if(tempCountInfo != null && tempCountInfo.isExist()
					&& userScoreInfo.getScore() < tempCountInfo.getExistScore()){    //当次上传分数较低
				new AlertBuilder(getActivity()).setTitle("提示")
				.setMessage("您这次成绩没有上次好，确定要覆盖吗？")
				.setPositiveButton("确定", new ShareDialogListener(this))
				.setNegativeButton("取消", null).create().show();
			}else{             //当次上传分数不低或者第一次上传
				uploadRecording(userName);
			}
		}
	}
	
	private void openLearning() { 
		Intent intent = new Intent();
		// The news type extra is added as the enum constant only when a name was received; the
		// current activity is finished once learning starts.
		if(newsTypeName != null && !newsTypeName.equals("")){
			intent.putExtra("newstype", NewsType.valueOf(newsTypeName));
		}
		intent.putExtra("newsid", newsId);
		intent.setClass(getActivity(), ShellTalkLearning.class);
		getActivity().startActivity(intent);
		getActivity().finish();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_user_share, container, false);
		
		scoreHelper = new UserScoreHelper();
		loginToast = new LoginPrompt(getActivity(), "您还没有登录!");
		
		//初始化显示
		initViews(rootView);
		
		//获取上个页面传过来的信息
		Intent intent = getActivity().getIntent();
		if(intent != null){
			userScoreInfo = (UserScoreInfo) intent.getSerializableExtra("UserScoreInfo");
			newsId = intent.getLongExtra("newsid", newsId);
			newsTypeName = intent.getStringExtra("newstype");
		}
		// A score of 0 counts as scored, so the scored layout shows and onUploadClick then refuses
		// the upload.
		if(userScoreInfo.getScore() >= 0){
			hasScore = true;
		}
		
		//默认新闻,加载参与人数等
		loadCountInfo();
		
		//事件监听
		AppModule.getInstance().registerEventListener(this);
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView registers again for the next view
		AppModule.getInstance().unregisterEventListener(this);
	}

	@Override
	public boolean onEvent(Context context, int msgId, Object body) {
		
		switch (msgId) {
		case 2017: //上传录音
			// Unlike loadCountInfo, this always sends a fresh count request and does not look at
			// the local database.
			if (countRequestHelper != null) {
				countRequestHelper = null;
			}
			//获取该新闻元素
			requestType = 2018;
			countRequestHelper = new HttpCallback();
			shareHelper = new UserShareHelper();
			shareHelper.setUrl(2011, 0, newsId, userScoreInfo.getScore());
			shareHelper.httpGetDate(countRequestHelper, null);
			countRequestHelper.setListener(this);		
			
			return false;
		default:
			break;
		
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_button: //重新获取
			loadingView.showLoading();
			// Clearing the guard lets loadCountInfo run again, trying the local database before
			// the network.
			countRequestHelper = null;
			loadCountInfo();
			break;
		case R.id.upload_button:
			onUploadClick();
			break;
		case R.id.defeat_button_0:
		case R.id.defeat_button:
			openLearning();     //进入学习界面
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(String response) {
		switch (requestType) {
		case 2018:
			// The parsed count comes from the helper of the most recent request.
			userCountInfo = shareHelper.getJsonHelper().getUserCountInfo();
			
			if(userCountInfo == null){
				errorLayout.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
				errorText.setText("加载失败");
			}else{
				// The result is then stored locally, so the next loadCountInfo finds it and skips
				// the network.
				showCountInfo(userCountInfo);
				
				//更新数据库
				Diector.getInstance().updateLocalUserCountInfo(userCountInfo, newsId);
			}
			break;
		case 2016:
			handleUploadResult();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFailure(String cause, int errorNo, String url) {
		//错误显示
		if(loadingView != null){
			loadingView.hideLoading();
		}
		
		// The error layout and retry button appear for either request kind; retry always fetches
		// the counts, even after an upload failure.
		errorLayout.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);

		if(requestType == 2018){
			errorText.setText("加载失败");
		}else if(requestType == 2016){
			uploadButton.setEnabled(true);
			Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back only dismisses a showing login prompt; false is returned so the key still reaches
		// the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(loginToast.isShowing()){
				loginToast.dismiss();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
