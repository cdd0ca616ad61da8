package com.umeng.analytics;

import android.content.Context;

/**
 * Plain stand-in for the Umeng analytics SDK's MobclickAgent: there is no analytics service
 * here, so the page and session calls the app makes report nothing.
 */
public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onError(Context context) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
