/*
 * Callbacks through which requests report loading state, server success or error messages, and
 * network failures to the UI.
 */
package com.iflytek.elpmobile.app.common.user.view;

public interface AccountListener {	
	void onSuccess(String msg);
	void onError(String msg);
	public void hideLoading();
	void onFailure(String msg);
	public void showLoading();
}
