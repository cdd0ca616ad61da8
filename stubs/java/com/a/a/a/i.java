package com.a.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * Stands in for android-async-http's JsonHttpResponseHandler under the obfuscated name the app
 * names; subclasses override the real callbacks.
 */
public class i extends JsonHttpResponseHandler {
}
