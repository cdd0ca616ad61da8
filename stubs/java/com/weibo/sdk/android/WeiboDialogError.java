package com.weibo.sdk.android;

/**
 * Stands in for the Sina Weibo SDK's error of the authorization dialog.
 */
public class WeiboDialogError extends Exception {

	public WeiboDialogError(String message) {
		super(message);
	}
}
