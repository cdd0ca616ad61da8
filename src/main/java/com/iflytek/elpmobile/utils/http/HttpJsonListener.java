/*
 * Callback that HttpRequest calls with a successful response body once parsed. It has one method
 * for a JSON object and one for a JSON array.
 */
package com.iflytek.elpmobile.utils.http;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the parsed JSON body of a request, an object or an array; the handler is the request
 * that parsed it.
 */
public interface HttpJsonListener
{
	void onParseObject(JsonHttpResponseHandler handler, JSONObject o);

	void onParseArray(JsonHttpResponseHandler handler, JSONArray a);
}
