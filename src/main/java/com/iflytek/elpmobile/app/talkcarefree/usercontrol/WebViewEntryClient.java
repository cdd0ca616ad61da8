/*
 * Page-load client installed by WebViewEx. It keeps every link inside the same view and clears the
 * background when a load starts. It forwards page-finished events first to the owner's page
 * listener, then to an optional external client set through setExternalClient; errors go only to
 * the external client.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercontrol;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewEntryClient extends WebViewClient
{
	
	@Override
	public void onLoadResource(WebView view, String url)
	{
		super.onLoadResource(view, url);
	}
	

	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		// The page listener runs before super and the external client after it; either may be null
		// and is then skipped.
		if(owner.pageListener != null){
			owner.pageListener.onPageReady(view);
		}
		super.onPageFinished(view, url); 
		
		//通知外部观察者
		if(owner.externalClient != null){
			owner.externalClient.onPageFinished(view, url);
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// Transparent, so the container's background shows while the page loads.
		view.setBackgroundColor(Color.TRANSPARENT);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override	
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		//通知外部观察者
		if(owner.externalClient != null){
			owner.externalClient.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
	 	// Every navigation is loaded into the owning view and true is returned, so no link leaves
	 	// it for another app.
	 	Log.d("WebViewClient", "shouldOverrideUrlLoading"); 
	 	owner.loadUrl(url);
		return true;
	}
	
	WebViewEntryClient(WebViewEx w){
		owner = w;
	}
	
	private WebViewEx owner;
}
