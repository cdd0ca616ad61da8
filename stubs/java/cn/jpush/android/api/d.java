package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the JPush SDK's JPushInterface (obfuscated name cn.jpush.android.api.d):
 * there is no push service here, so init only records the call; the action names are those the
 * PushMessageReceiver filters on.
 */
public class d {

	/** Action of a received notification. */
	public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

	/** Action of a notification the user opened. */
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	private static boolean debug;

	/** setDebugMode(enabled). */
	public static void a(boolean enabled) {
		debug = enabled;
	}

	/** init(context). */
	public static void a(Context context) {
		if (debug) {
			Log.d("JPush", "init " + context.getPackageName());
		}
	}
}
