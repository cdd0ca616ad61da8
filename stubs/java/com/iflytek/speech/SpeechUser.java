/*
 * Stand-in for the speech SDK's SpeechUser (the vendor's cloud login can't be had): the local
 * stand-in cloud needs no account, so a login always succeeds. Like a network login it reports
 * on the main looper, and only when the state changes.
 */
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechUser {

	public enum Login_State {
		Unlogin, Logining, Logined
	}

	private static SpeechUser sUser;

	private volatile Login_State mState = Login_State.Unlogin;

	public static synchronized SpeechUser getUser() {
		if (sUser == null) {
			sUser = new SpeechUser();
		}
		return sUser;
	}

	public Login_State getLoginState() {
		return mState;
	}

	public boolean login(Context context, String user, String password, String params,
			final SpeechListener listener) {
		if (mState != Login_State.Unlogin) {
			return true;
		}
		mState = Login_State.Logining;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mState = Login_State.Logined;
				if (listener != null) {
					listener.onEnd(null);
				}
			}
		});
		return true;
	}
}
