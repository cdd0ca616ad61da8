/*
 * Callback that WebViewEntryClient invokes with the view when a page finishes loading.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercontrol;

import android.webkit.WebView;

public interface PageFinishedListener {
	public void onPageReady(WebView view);
}
