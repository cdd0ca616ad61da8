/*
 * Connects a MediaPlayerHandler to a WebView page. JavaScript calls reach the player through a
 * JsCallAndroidHandler, and player progress and status go back through an AndroidCallJsHandler.
 * The adapter listens to the player handler and turns Pause, Stop, Completion, progress and
 * range-end events into messages for the page. It also passes each event on to an optional outer
 * listener.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.iflytek.elpmobile.logicmodule.learning.adapter.player.MediaPlayerHandler.MediaPlayerStatus;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.MediaPlayerHandler.OnMediaPlayerStatusListener;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.MediaPlayerHandler.PlayerStatusChangedDelegate;
import com.iflytek.elpmobile.utils.ProgressListener;

public class PlayerAdapter  implements OnMediaPlayerStatusListener, ProgressListener {
	private final static String INTERFACE_NAME = "AndroidPlayerInterface";
	private final static String PLAYER_ID = "android_player";
	
	private MediaPlayerHandler mMediaHandler;
	private OnMediaPlayerStatusListener mMediaPlayerStatusListener;
	private JsCallAndroidHandler mJsCallHandler;
	private AndroidCallJsHandler mAndroidCallHandler;
	
	/**
	 * Builds its own page-facing handler and registers the JsCallAndroidHandler on the WebView
	 * under the name AndroidPlayerInterface.
	 */
	public PlayerAdapter(Context ctx,WebView mWebView) {
		mMediaHandler = new MediaPlayerHandler(ctx);
		mMediaHandler.setOnProgressListener(this);
		mMediaHandler.setOnMediaPlayerStatusListener(this);
		mMediaHandler.setOnProgressListener(this);
		this.mAndroidCallHandler = new AndroidCallJsHandler(PLAYER_ID, mWebView);
		mJsCallHandler = new JsCallAndroidHandler(mMediaHandler);
		mWebView.addJavascriptInterface(mJsCallHandler, INTERFACE_NAME);
	}
	
	/**
	 * Uses a handler supplied by the caller and registers no JavaScript interface, so only Java
	 * calls reach the JsCallAndroidHandler.
	 */
	public PlayerAdapter(Context ctx,AndroidCallJsHandler handler)
	{
		mMediaHandler = new MediaPlayerHandler(ctx);
		mMediaHandler.setOnProgressListener(this);
		mMediaHandler.setOnMediaPlayerStatusListener(this);
		mMediaHandler.setOnProgressListener(this);
		this.mAndroidCallHandler = handler;
		mJsCallHandler = new JsCallAndroidHandler(mMediaHandler);
	}
	
	/**
	 * 获得消息类
	 * @param handler 指定目标Handler
	 */
	private Message obtainMsg(Handler handler, int what) {
		Message msg = Message.obtain(handler, what);
		return msg;
	}
	/**
	 * 获得消息类
	 * @param handler 指定目标Handler
	 * @param obj 附带传递参数
	 */
	private Message obtainMsg(Handler handler, int what, Object obj) {
		Message msg = obtainMsg(handler, what);
		msg.obj = obj;
		return msg;
	}
	private void playerOnCompletion() {
		mAndroidCallHandler.sendEmptyMessage(AndroidCallJsHandler.MSG_JAVA_CALL_ON_COMPLETION);
	}
	
	private void playerOnPause() {
		mAndroidCallHandler.sendEmptyMessage(AndroidCallJsHandler.MSG_JAVA_CALL_ON_PAUSE);
	}
	
	private void playerOnStop() {
		mAndroidCallHandler.sendEmptyMessage(AndroidCallJsHandler.MSG_JAVA_CALL_ON_STOP);
	}

	/**
	 * The percent goes to the page as the message's obj, boxed as an Integer.
	 */
	@Override
	public void OnProgress(int percent) {
		if (mMediaPlayerStatusListener != null) {
			mMediaPlayerStatusListener.OnProgress(percent);
		}
		Message msg = obtainMsg(mAndroidCallHandler, AndroidCallJsHandler.MSG_JAVA_CALL_ON_PLAYING, percent);
		mAndroidCallHandler.sendMessage(msg);
	}
	public void continueToPlay(){
		this.mJsCallHandler.continueToPlay();
	}
	public AndroidCallJsHandler getAndroidCallJsHandler(){        
		return this.mAndroidCallHandler;
	}
	@Override
	public void onRangePlayEnd()
	{
		if(this.mMediaPlayerStatusListener!=null)
			this.mMediaPlayerStatusListener.onRangePlayEnd();
		
		this.mAndroidCallHandler.sendEmptyMessage(AndroidCallJsHandler.MSG_JAVA_CALL_ON_RANGE_PALY_END);
	}
	
	/**
	 * Only Pause, Stop and Completion are sent to the page here; every status, those three
	 * included, also goes to the outer listener.
	 */
	@Override
	public void onStatus(MediaPlayerStatus status, Object obj)
	{
		switch (status) {
		case Pause:
			this.playerOnPause();
			break;
		case Stop:
			this.playerOnStop();
			break;
		case Completion:
			this.playerOnCompletion();
			break;
		default:
			break;
		}
		
		if (mMediaPlayerStatusListener != null) {
			mMediaPlayerStatusListener.onStatus(status, obj);
		}
	}
	
	/**
	 * Tells the page it is paused before handing the request to the JsCallAndroidHandler.
	 */
	public void pause() {
		this.playerOnPause();
		mJsCallHandler.pause();
	}
	
	/**
	 * The page gets the load-ready message before playback is requested.
	 */
	public void play() {
		mAndroidCallHandler.sendEmptyMessage(AndroidCallJsHandler.MSG_JAVA_CALL_LOAD_READY);
		mJsCallHandler.play();
	}
	
	/**
	 * Plays from startPos to the end of the audio, because an end of 0 turns off the range check
	 * in OnProgress. The delegate runs on the player handler after the seek has been issued.
	 */
	public void player_seek(int startPos, PlayerStatusChangedDelegate delegate) {
		Message msg = mMediaHandler.obtainMessage(MediaPlayerHandler.MSG_MEDIA_PLAY_RANGE);
		msg.obj = delegate;
		msg.arg1 = startPos;
		msg.arg2 = 0;//0为播放完声音再自动停止
		/*
		 * arg2 :播放声音的终点位置(int毫秒)
		 * arg2 可以不写
		 */
		mMediaHandler.sendMessage(msg);
	}
	
	/**
	 * Posted instead of set directly, so it is ordered with the other player messages.
	 */
	public void setCurrentPos(int currentPos){
		Message msg = mMediaHandler.obtainMessage(MediaPlayerHandler.MSG_CURRENTPOS);
		msg.arg1 = currentPos;
		mMediaHandler.sendMessage(msg);
	}
	public void setOnMediaPlayerStatusListener(OnMediaPlayerStatusListener listener) {
		this.mMediaPlayerStatusListener = listener;
	}
	/**
	 * A duration of 0 keeps the player's reported duration in use when Playing is reported.
	 */
	public void setWavUrl(String url) {
		mMediaHandler.setAudioUri(url, 0);
	}
	public void stop() {
		playerOnStop();
		mJsCallHandler.stop();
	}
	public void touch_up() {
		mAndroidCallHandler.touch_up();
	}
	
}
