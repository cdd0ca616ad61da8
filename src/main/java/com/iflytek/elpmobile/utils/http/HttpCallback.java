package com.iflytek.elpmobile.utils.http;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Carries the result of a request to its HttpListener. A helper may report its own tag while it
 * parses; the HttpRequest then reports the url only when nothing was reported since it was made,
 * so the first report of each request wins.
 */
public class HttpCallback
{
	private AsyncHttpClient client = null;
	private HttpListener listener = null;
	private boolean reported = false;

	public HttpCallback()
	{
	}

	/**
	 * Keeps the client the request goes through; true lets the request be sent.
	 */
	public boolean attachClient(AsyncHttpClient client)
	{
		this.client = client;
		return true;
	}

	/**
	 * The listener may be set after the request is sent, as results arrive later on the looper.
	 */
	public void setListener(HttpListener listener)
	{
		this.listener = listener;
	}

	public void onSuccess(String tag)
	{
		reported = true;
		if (listener != null)
		{
			listener.onSuccess(tag);
		}
	}

	public void onFailure(String tag, int code, String msg)
	{
		reported = true;
		if (listener != null)
		{
			listener.onFailure(tag, code, msg);
		}
	}

	/** A new request starts: no report yet. */
	void begin()
	{
		reported = false;
	}

	/** The request's own success, dropped when a report came first. */
	void finishSuccess(String tag)
	{
		if (!reported)
		{
			onSuccess(tag);
		}
	}

	/** The request's own failure, dropped when a report came first. */
	void finishFailure(String tag, int code, String msg)
	{
		if (!reported)
		{
			onFailure(tag, code, msg);
		}
	}
}
