package com.iflytek.elpmobile.utils.http;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON response handler of one request: a JSON object goes to onParseObject, an array to
 * onParseArray, and then the callback gets the url as its success tag; an HTTP error or a body
 * that is not JSON reports onFailure(url, status, body or error text).
 */
public class HttpRequest extends com.a.a.a.i
{
	private final String url;
	private final HttpCallback callback;
	private HttpJsonListener listener = null;

	public HttpRequest(String url, HttpCallback callback)
	{
		this.url = url;
		this.callback = callback;
		callback.begin();
	}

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
		callback.finishSuccess(url);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
	{
		String text = responseBody;
		if (text == null && error != null)
		{
			text = error.toString();
		}
		callback.finishFailure(url, statusCode, text);
	}
}
