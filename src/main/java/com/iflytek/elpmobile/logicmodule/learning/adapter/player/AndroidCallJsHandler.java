/*
 * Turns media-player events, delivered as Messages, into JavaScript calls on a WebView.
 * handleMessage dispatches on msg.what to a private method that builds a javascript: URL and loads
 * it into the page. Most calls address one player object through AndroidPlayer('id').jsInterface
 * using mPlayerID, while clear-highlight, warning-completion and touch_up call page-level
 * functions. The WebView is held through a weak reference, and each method does nothing once it
 * has been collected.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.player;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 用于javascript 回调
 */

public class AndroidCallJsHandler extends Handler {
	/**
	 * Values of msg.what that senders post; each maps to one script callback in handleMessage, and
	 * unknown values are ignored.
	 */
	public static final int MSG_JAVA_CALL_LOAD_READY = 0x01;
	public static final int MSG_JAVA_CALL_PLAY_BEGIN = 0x02;
	public static final int MSG_JAVA_CALL_ON_PLAYING = 0x03;
	public static final int MSG_JAVA_CALL_ON_PAUSE = 0x04;
	public static final int MSG_JAVA_CALL_ON_STOP = 0x05;
	public static final int MSG_JAVA_CALL_ON_COMPLETION = 0x06;
	public static final int MSG_JAVA_CALL_ON_RANGE_PALY_END = 0x07;
	public static final int MSG_JAVA_CALL_ON_CLEAR_HIGHLIGHT = 0x08;
	public static final int MSG_JAVA_CALL_ON_WARNING_COMPLETION = 0x09;

	private String mPlayerID;
	private WeakReference<WebView> mWebViewRef;

	/**
	 * Package-private, so only classes in this package create it; the implicit Handler super
	 * constructor binds it to the creating thread's Looper.
	 */
	AndroidCallJsHandler(String playerId, WebView webView) {
		mPlayerID = playerId;
		mWebViewRef = new WeakReference<WebView>(webView);
	}

	private void javaCall_onStop() {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			String content = String.format("javascript:AndroidPlayer('%s').jsInterface.onStop();", mPlayerID);
			webView.loadUrl(content);
		}
	}

	private void javaCall_onPlaying(int position) {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			// Converts milliseconds to seconds with three decimals and passes them as a JSON-style
			// object holding the position as a string, so 12345 becomes { "position" : "12.345" }.
			double positionSec = position / 1000.0;
			String positionInfoInfo = String.format("{ \"position\" : \"%.3f\" }", positionSec);
			String content = String.format("javascript:AndroidPlayer('%s').jsInterface.onPlaying(%s);", mPlayerID,
					positionInfoInfo);
			webView.loadUrl(content);
		}

	}

	private void javaCall_onRangePlayEnd() {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			String content = String.format("javascript:AndroidPlayer('%s').jsInterface.onRangePlayEnd();", mPlayerID);
			webView.loadUrl(content);
		}
	}

	private void javaCall_onPlayBegin() {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			String content = String.format("javascript:AndroidPlayer('%s').jsInterface.onPlayBegin();", mPlayerID);
			webView.loadUrl(content);
		}

	}

	private void javaCall_onClearHighlight() {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			String content = String.format("javascript:onClearHighlight();");
			webView.loadUrl(content);
		}
	}

	/**
	 * Public and not tied to a message code, so it runs on the caller's thread when called
	 * directly.
	 */
	public void touch_up() {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			String content = String.format("javascript:touchUp();");
			webView.loadUrl(content);
		}
	}

	private void javaCall_warning_onCompletion() {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			String content = String.format("javascript:warningOnCompletion();");
			webView.loadUrl(content);
		}
	}

	private void javaCall_onCompletion() {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			String content = String.format("javascript:AndroidPlayer('%s').jsInterface.onCompletion();", mPlayerID);
			webView.loadUrl(content);
		}
	}

	private void javaCall_onReady() {
		WebView webView = mWebViewRef.get();
		if (webView != null) {
			String content = String.format("javascript:AndroidPlayer('%s').jsInterface.onReady();", mPlayerID);
			webView.loadUrl(content);
		}
	}

	private void javaCall_onPause() {
		WebView webView = mWebViewRef.get();
		if (webView == null) {

		}
	}

	@Override
	synchronized public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_JAVA_CALL_LOAD_READY:
			javaCall_onReady();
			break; // js初始化完成
		case MSG_JAVA_CALL_PLAY_BEGIN:
			javaCall_onPlayBegin();
			break; // 开始播放的第一时间
		case MSG_JAVA_CALL_ON_PLAYING:
			// msg.obj must hold an Integer of milliseconds; any other type fails the cast, and
			// null fails on unboxing.
			javaCall_onPlaying((Integer) msg.obj);
			break; // 播放中返回时间
		case MSG_JAVA_CALL_ON_PAUSE:
			javaCall_onPause();
			break;
		case MSG_JAVA_CALL_ON_STOP:
			javaCall_onStop();
			break; // 播放停止
		case MSG_JAVA_CALL_ON_COMPLETION:
			javaCall_onCompletion();
			break; // 播放完成
		case MSG_JAVA_CALL_ON_RANGE_PALY_END:
			javaCall_onRangePlayEnd();
			break; // 指定播放时间段结束
		case MSG_JAVA_CALL_ON_CLEAR_HIGHLIGHT:
			javaCall_onClearHighlight();
			break;
		case MSG_JAVA_CALL_ON_WARNING_COMPLETION:
			javaCall_warning_onCompletion();
			break;
		default:
			break;
		}

	}
}
