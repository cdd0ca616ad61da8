package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plain stand-in for the JPush SDK's PushService: there is no push connection here; it only
 * holds the log switches that cn.jpush.android.net.PushLog reads.
 */
public class PushService extends Service {

	/** Whether the push code logs at all. */
	public static boolean logEnabled = false;

	/** The lowest android.util.Log priority logged. */
	public static int logLevel = 2;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
