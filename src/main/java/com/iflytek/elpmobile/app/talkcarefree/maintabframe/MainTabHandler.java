/*
 * Handler for the main tab window. Message 0 is posted once, 200 ms after the window is created,
 * and builds a UserInfoLoader that loads user info. Any other message goes to the base Handler.
 */
package com.iflytek.elpmobile.app.talkcarefree.maintabframe;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.app.talkcarefree.usercenter.UserInfoLoader;

import java.lang.ref.WeakReference;

final class MainTabHandler extends Handler {

	private WeakReference contextRef;

	public MainTabHandler(Context context) {
		contextRef = new WeakReference(context);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			UserInfoLoader loader = new UserInfoLoader();
			loader.loadUserInfo();
			break;
		default:
			super.handleMessage(message);
			break;
		}
	}
}
