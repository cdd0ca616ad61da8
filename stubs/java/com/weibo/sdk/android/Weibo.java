package com.weibo.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Plain stand-in for the Sina Weibo SDK's Weibo (there is no Weibo service here): authorizing
 * signs in a local account at once. The account's uid is made at its first sign-in and kept for
 * the app key; each sign-in makes a new access token.
 */
public class Weibo {

	private static final String PREFS = "weibo_stand_in";
	private static final String EXPIRES_IN = "86400";

	private final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
		// redirectUrl and scope are ignored, unlike the SDK, whose authorization page uses them.
		return new Weibo(appKey);
	}

	/** Signs in the local account and tells the listener on the main thread. */
	public void anthorize(Context context, final WeiboAuthListener listener) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uid = prefs.getString("uid_" + appKey, null);
		if (uid == null) {
			uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L));
			prefs.edit().putString("uid_" + appKey, uid).commit();
		}
		final Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("uid", uid);
		values.putString("expires_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}
}
