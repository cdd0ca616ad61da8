/*
 * Tab page that shows the translation of the current news item in a WebViewEx. The news id is read
 * from the activity intent when the page is constructed and appended to the page URL. onInit shows
 * a loading view, sets a TranslateWebViewClient and then configures and loads the web view.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;

import com.iflytek.elpmobile.app.talkcarefree.usercontrol.WebViewEx;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.JSAdapterLog;
import com.iflytek.elpmobile.utils.ActivityUtils;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

public class NewsTranslatePage extends ShellPage 
{
	private WebViewEx webView = null;
	
	private final int designWidth = 480;
	private final String mimeType = "text/html";	   
	private final String encoding = "utf-8";
	private final String baseUrl = "file:///android_asset/";
	private String url = "http://service.app.example:8010/talkCarefree/top_news_translate.html?newsid=";
	LoadingView loadingView;
	private long newsId;
	
	protected NewsTranslatePage(ShellPanel mPager) 
	{
		super(mPager);
		
		// A missing "newsid" extra gives 0, and that 0 is still appended to the URL.
		newsId = getActivity().getIntent().getLongExtra("newsid", 0);
		url += newsId;		
	}
	
	private void configureWebView() 
	{
		webView.setHorizontalScrollBarEnabled(false);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Scales pages laid out for a 480-pixel width to the screen. A 720-pixel screen gives
		// 720/480*100 = 150, so content is shown at 150%.
		double s = ActivityUtils.getScreenWidth()/(double)designWidth * 100;
		webView.setInitialScale((int)s);
	    webView.setLongClickable(false);
	    webView.loadUrl(url);
	    //加载js交互对象
		JSAdapterLog.attachLog(webView);
	}
	
	@Override
	public void onInit() 
	{
		super.onInit();
		loadingView = (LoadingView)findChildView(R.id.newstranslate_loading_view);
        loadingView.build();
        loadingView.showLoading();
		// webView has to be looked up before configureWebView runs, because that method
		// dereferences it.
		webView = (WebViewEx) findChildView(R.id.newstranslate_webview);
		webView.setExternalClient(new TranslateWebViewClient(this));
        configureWebView();
	}

	@Override
	public void onClick(View arg0) 
	{
		
	}

}
