package com.tencent.tauth;

import com.tencent.open.e;
import com.tencent.open.h;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

/**
 * Stands in for the Tencent Open SDK's listener of {@link Tencent#requestAsync}: the answer, or
 * the kind of failure.
 */
public interface IRequestListener {
	void onComplete(JSONObject response, Object state);

	void onIOException(IOException e, Object state);

	void onMalformedURLException(MalformedURLException e, Object state);

	void onJSONException(JSONException e, Object state);

	void onConnectTimeoutException(ConnectTimeoutException e, Object state);

	void onSocketTimeoutException(SocketTimeoutException e, Object state);

	void onNetworkUnavailableException(h e, Object state);

	void onHttpStatusException(e e, Object state);

	void onUnknowException(Exception e, Object state);
}
