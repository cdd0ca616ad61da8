/*
 * Registers itself on the given WebView under the name CommunicateInterface, so page scripts can
 * call its ICommunicateMethod methods, and forwards each call unchanged to the listener set
 * through setCommunicateListener. The listener must be set before the page calls any method; until
 * then a call dereferences a null field and throws.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.communicate;

import android.content.Context;
import android.webkit.WebView;

public class CommunicateAdapter implements ICommunicateMethod {
	
	private ICommunicateMethod mCommunicate;
	private static final String INTERFACE_NAME = "CommunicateInterface";
	
	public CommunicateAdapter(Context context, WebView webView) {
		webView.addJavascriptInterface(this, INTERFACE_NAME);
	}
	
	public void setCommunicateListener(ICommunicateMethod communicate) {
		this.mCommunicate = communicate;
	}
	
	@Override
	public void setScrollBarEnabled(boolean enabled) {
		mCommunicate.setScrollBarEnabled(enabled);
	}
	
	@Override
	public String getLocalScore() {
		return this.mCommunicate.getLocalScore();
	}
	
	@Override
	public void setSynthText(String text) {
		mCommunicate.setSynthText(text);
	}

	@Override
	public void setLocalScore(double score, String result) {
		this.mCommunicate.setLocalScore(score, result);
	}
	
}
