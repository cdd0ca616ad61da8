/*
 * Links a MorningBuzzActivity with its page in both directions. It registers itself under
 * MorningBuzzCommunicate, and getSentenceInfo runs the page's getSentenceInfo function through a
 * javascript: URL. setSentenceInfo, callable from the page, hands the four sentence fields to the
 * activity's initSentence.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.communicate;

import android.webkit.WebView;

import com.iflytek.elpmobile.app.talkcarefree.learning.MorningBuzzActivity;

/**
 * 为js提供接口，调用java方法
 * 
 */
public class MorningBuzzCommunicate {

	private final static String JS_INTERFACE_NAME = "MorningBuzzCommunicate";

	private MorningBuzzActivity mActorMorningBuzz;

	private WebView mWebView;

	public MorningBuzzCommunicate(MorningBuzzActivity actorMorningBuzz, WebView webView) {
		webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
		mActorMorningBuzz = actorMorningBuzz;
		mWebView = webView;
	}

	public void getSentenceInfo() {
		mWebView.loadUrl("javascript:getSentenceInfo();");
	}

	public void setSentenceInfo(String headImgName, String headImgTitle, String mdaeiName, String mediaText) {
		mActorMorningBuzz.initSentence(headImgName, headImgTitle, mdaeiName, mediaText);
	}

}
