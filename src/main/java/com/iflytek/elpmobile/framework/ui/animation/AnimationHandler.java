/*
 * Handler on a given Looper that starts (what 0) or stops (what 1) the AnimationDrawable carried
 * in msg.obj. AnimationPlayer posts these messages so that the drawable is driven on the looper's
 * thread.
 */
package com.iflytek.elpmobile.framework.ui.animation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 0：开始播放动画，1：停止播放动画
 */
class AnimationHandler extends Handler {
	AnimationHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored; for 0 and 1, msg.obj must hold an AnimationDrawable.
		switch (msg.what) {
		case 0:
			Log.v("processOneWord", "NumberOfFrames: " + String.valueOf(((AnimationDrawable)msg.obj).getNumberOfFrames()));
			((AnimationDrawable)msg.obj).start();
			break;
		case 1:
			((AnimationDrawable)msg.obj).stop();
			break;
		}
	}
}
