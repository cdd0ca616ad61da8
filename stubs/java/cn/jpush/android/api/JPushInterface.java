package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the JPush SDK's JPushInterface: there is no push service here, so init only
 * records the call; the action names are those the PushMessageReceiver filters on.
 */
public class JPushInterface {

	/** Action of a received notification. */
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

	/** Action of a notification the user opened. */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	private static boolean debug;

	public static void setDebugMode(boolean enabled) {
		debug = enabled;
	}

	/**
	 * In the JPush SDK, init starts the push service. Here it does nothing except log, and only
	 * after setDebugMode(true).
	 */
	public static void init(Context context) {
		if (debug) {
			Log.d("JPush", "init " + context.getPackageName());
		}
	}
}
