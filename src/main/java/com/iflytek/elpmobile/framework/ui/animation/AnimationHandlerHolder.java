package com.iflytek.elpmobile.framework.ui.animation;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the one AnimationHandler on the main looper, through which AnimationPlayer starts and
 * stops its frame animations from any thread.
 */
public class AnimationHandlerHolder {

	private static AnimationHandlerHolder instance = null;

	private final Handler handler = new AnimationHandler(Looper.getMainLooper());

	public static synchronized AnimationHandlerHolder getInstance() {
		if (instance == null) {
			instance = new AnimationHandlerHolder();
		}
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}
}
