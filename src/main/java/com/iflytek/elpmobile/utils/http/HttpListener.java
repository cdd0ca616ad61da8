/*
 * Two outcome callbacks keyed by a tag string; the failure callback also carries an int code and a
 * text.
 */
package com.iflytek.elpmobile.utils.http;

/**
 * Receives the one result of a request: a success tag, or a failure tag with a code and a message.
 */
public interface HttpListener
{
	void onSuccess(String tag);

	void onFailure(String tag, int code, String msg);
}
