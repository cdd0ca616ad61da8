package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.HttpClient;

/**
 * Stands in for android-async-http's AsyncHttpClient under the obfuscated name the app calls;
 * hands on to com.loopj.android.http (1.4.4).
 */
public class a extends AsyncHttpClient {

	/** getHttpClient(). */
	public HttpClient a() {
		return getHttpClient();
	}

	/** get(url, handler). */
	public void a(String url, ResponseHandlerInterface handler) {
		get(url, handler);
	}

	/** get(url, params, handler). */
	public void a(String url, j params, ResponseHandlerInterface handler) {
		get(url, params, handler);
	}

	/** post(url, params, handler). */
	public void b(String url, j params, ResponseHandlerInterface handler) {
		post(url, params, handler);
	}
}
