/*
 * Connects one android-async-http request to the app's callbacks. The constructor signals begin,
 * and a successful body is parsed and handed to the optional JSON listener. The callback then
 * hears finishSuccess or finishFailure, with the url as its tag. Messages from the library are
 * delivered through postRunnable rather than the library's own path.
 */
package com.iflytek.elpmobile.utils.http;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON response handler of one request: a JSON object goes to onParseObject, an array to
 * onParseArray, and then the callback gets the url as its success tag; an HTTP error or a body
 * that is not JSON reports onFailure(url, status, body or error text).
 */
public class HttpRequest extends JsonHttpResponseHandler
{
	private final String url;
	private final HttpCallback callback;
	private HttpJsonListener listener = null;

	public HttpRequest(String url, HttpCallback callback)
	{
		this.url = url;
		this.callback = callback;
		// begin() runs in the constructor, before the request is sent, so the callback must be
		// ready when this object is created.
		callback.begin();
	}

	/**
	 * Optional; with no listener set, a parsed object or array still counts as success and the
	 * parsed value is dropped.
	 */
	public void setListener(HttpJsonListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Runs on the looper the request was made on; the body is parsed here, so each result is
	 * delivered once.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody)
	{
		Object json = null;
		try
		{
			json = parseResponse(responseBody);
		}
		catch (JSONException e)
		{
			// Any value that is neither an object nor an array goes to the failure branch below,
			// including a failed parse. For example, a plain-text body reports finishFailure with
			// its 2xx status and that raw text.
			json = null;
		}

		if (json instanceof JSONObject)
		{
			if (listener != null)
			{
				listener.onParseObject(this, (JSONObject) json);
			}
		}
		else if (json instanceof JSONArray)
		{
			if (listener != null)
			{
				listener.onParseArray(this, (JSONArray) json);
			}
		}
		else
		{
			callback.finishFailure(url, statusCode, responseBody);
			return;
		}
		// Reached only for an object or an array, and only after the listener, if any, has
		// returned.
		callback.finishSuccess(url);
	}

	/**
	 * android-async-http 1.4.4 hands each message to a Handler that holds this request only
	 * weakly, and once the request's thread ends nothing else holds it: a collection before the
	 * looper took the message lost the result. The message goes in a Runnable that holds the
	 * request until the looper handles it.
	 */
	@Override
	protected void sendMessage(final Message msg)
	{
		postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				// handleMessage dispatches the message to the onSuccess and onFailure overrides in
				// this class, now from the posted Runnable.
				handleMessage(msg);
			}
		});
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
	{
		String text = responseBody;
		// The error text is used only when there is no body, so a server's error body takes
		// precedence over the exception text; if both are null the message is null.
		if (text == null && error != null)
		{
			text = error.toString();
		}
		callback.finishFailure(url, statusCode, text);
	}
}
