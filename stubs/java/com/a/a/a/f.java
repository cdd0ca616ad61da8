package com.a.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Stands in for android-async-http's AsyncHttpResponseHandler under the obfuscated name the app
 * extends (its String callbacks onSuccess(String) and onFailure(Throwable, String) are the real
 * ones).
 */
public class f extends AsyncHttpResponseHandler {
}
