package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Plain stand-in for the Tencent Open SDK's Tencent (there is no QQ service here): login signs
 * in a local account at once; its open id is made at its first sign-in and kept for the app id,
 * and each sign-in makes a new access token. requestAsync answers "user/get_simple_userinfo" for
 * the signed-in account itself (ret 0 with its nickname) and refuses a token or open id it did
 * not give out (ret 100030, as an invalid token).
 */
public class Tencent {

	private static final String PREFS = "tencent_stand_in";
	private static final String EXPIRES_IN = "7776000";

	private final String appId;
	private final SharedPreferences prefs;
	private final Handler main = new Handler(Looper.getMainLooper());

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	/** Signs in the local account and tells the listener on the main thread. */
	public void login(Activity activity, String scope, final IUiListener listener) {
		// Unlike the Open SDK, which asks the user in QQ or a web page, nothing is shown here and
		// scope and activity are unused.
		String openId = prefs.getString("openid_" + appId, null);
		if (openId == null) {
			openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		}
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		prefs.edit().putString("openid_" + appId, openId).putString("token_" + appId, token).commit();
		final JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
			values.put("openid", openId);
			values.put("access_token", token);
			values.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** Sign-in completes without an activity of its own, so there is no result to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Answers the open API call for the signed-in account, on the main thread. */
	public void requestAsync(String graphPath, Bundle params, String httpMethod,
			final IRequestListener listener, final Object state) {
		// Unlike the Open SDK, nothing goes over the network and httpMethod is ignored; only
		// graphPath, openid and access_token count.
		final JSONObject answer = new JSONObject();
		try {
			String openId = prefs.getString("openid_" + appId, null);
			boolean signedIn = openId != null
					&& openId.equals(params.getString("openid"))
					&& prefs.getString("token_" + appId, "").equals(params.getString("access_token"));
			if (!signedIn) {
				answer.put("ret", 100030);
				answer.put("msg", "token invalid");
			} else if ("user/get_simple_userinfo".equals(graphPath)) {
				answer.put("ret", 0);
				answer.put("nickname", "QQ" + openId.substring(0, 6));
				answer.put("figureurl_1", "");
			} else {
				answer.put("ret", 100001);
				answer.put("msg", "unknown api " + graphPath);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(answer, state);
			}
		});
	}
}
