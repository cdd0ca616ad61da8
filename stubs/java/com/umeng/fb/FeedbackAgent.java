package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the Umeng feedback SDK's FeedbackAgent: there is no feedback service here,
 * so opening the feedback screen only logs the call.
 */
public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "no feedback service for " + context.getPackageName());
	}
}
