package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the translate page's loading view once its page has loaded.
 */
class TranslateWebViewClient extends WebViewClient {
    final NewsTranslatePage page;

    TranslateWebViewClient(NewsTranslatePage page) {
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        page.loadingView.hideLoading();
    }
}
