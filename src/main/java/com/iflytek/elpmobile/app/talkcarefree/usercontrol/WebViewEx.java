/*
 * WebView subclass that turns on JavaScript when it is constructed. It turns off zoom, wide
 * viewport and saved passwords and form data, and installs its own page and chrome clients.
 * Callers that need load events supply them through setExternalClient or the package-level
 * pageListener, since the installed clients forward to these.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewEx extends WebView
{
	private boolean scrollable = true;
	private boolean verticalScrollEnabled = false;
	PageFinishedListener pageListener = null;
	
	/**
	 * Field initialisers run after the WebView constructor returns and before initSettings, so
	 * both clients exist by the time they are installed.
	 */
	WebViewClient internalClient = new WebViewEntryClient(this);
	WebViewClient externalClient;
	WebChromeClient chromeClient = new WebViewChromeClient(this); 

	private void initSettings()
	{
		WebSettings settings = getSettings();
		if(settings != null)
		{
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); 
			settings.setUseWideViewPort(false);
			settings.setSavePassword(false);
			settings.setSaveFormData(false);	
			settings.setJavaScriptEnabled(true);
			
			// 设置是否可缩放
			settings.setBuiltInZoomControls(false);
			this.getSettings().setSupportZoom(false);
			
			this.setInitialScale(100);
			this.setVerticalScrollBarEnabled(verticalScrollEnabled);
			this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
			
			this.setWebViewClient(internalClient);
			this.setWebChromeClient(chromeClient);
		}
	
	}

	public WebViewEx(Context context, AttributeSet attrs){
		super(context, attrs);
		initSettings();
	}
	
	public WebViewEx(Context context) {
		super(context);
		initSettings();
	}
	
	public void setExternalClient(WebViewClient client){
		this.externalClient = client;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return super.onTouchEvent(event);
	}
	
	

	/**
	 * Only records the flag; super is not called, so the call from initSettings only stores false
	 * here.
	 */
	@Override
	public void setVerticalScrollBarEnabled(boolean enabled)
	{
		verticalScrollEnabled = enabled;
	}
}
