package com.weibo.sdk.android;

/**
 * Stands in for the Sina Weibo SDK's exception.
 */
public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
