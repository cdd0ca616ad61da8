package com.iflytek.elpmobile.utils.http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the parsed JSON body of a request, an object or an array; the handler is the request
 * that parsed it.
 */
public interface HttpJsonListener
{
	void onParseObject(com.a.a.a.i handler, JSONObject o);

	void onParseArray(com.a.a.a.i handler, JSONArray a);
}
