package com.a.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands in for android-async-http's RequestParams under the obfuscated name the app calls.
 */
public class j extends RequestParams {

	/** put(key, value). */
	public void a(String key, String value) {
		put(key, value);
	}

	/** put(key, file). */
	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}
}
