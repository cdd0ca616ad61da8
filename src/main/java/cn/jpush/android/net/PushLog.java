/*
 * Wraps android.util.Log with a global on/off switch and a level threshold, both read from
 * PushService on every call. Each level method logs under tag S[0] and joins its two arguments
 * with S[1]. The throwable variants pass the exception through to Log. The remaining public
 * methods have empty bodies, and the static initializer fills S before any logging.
 */
package cn.jpush.android.net;

import android.util.Log;

import cn.jpush.android.service.PushService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class PushLog {

	/**
	 * Two-entry table: index 0 is the log tag, and index 1 is the separator placed between the two
	 * message parts.
	 */
	private static final String[] S;

	private static final SimpleDateFormat dateFormat;

	private static ArrayList buffer;

	private static boolean initFlag;

	private static boolean debugFlag;

	public static void verbose(String s, String s1) {
		// Levels 2 through 6 match android.util.Log's VERBOSE to ERROR constants, so the threshold
		// is compared against those values.
		if (PushService.logEnabled && isLoggable(2))
			Log.v(S[0], (new StringBuilder()).append(s).append(S[1]).append(
					s1).toString());
	}

	public static void debug(String s, String s1) {
		if (PushService.logEnabled && isLoggable(3))
			Log.d(S[0], (new StringBuilder()).append(s).append(S[1]).append(s1)
					.toString());
	}

	public static void info(String s, String s1) {
		if (PushService.logEnabled && isLoggable(4))
			Log.i(S[0], (new StringBuilder()).append(s).append(S[1]).append(s1)
					.toString());
	}

	public static void warn(String s, String s1) {
		if (PushService.logEnabled && isLoggable(5))
			Log.w(S[0], (new StringBuilder()).append(s).append(S[1]).append(s1)
					.toString());
	}

	public static void warnThrowable(String s, String s1, Throwable throwable) {
		if (PushService.logEnabled && isLoggable(5))
			Log.w(S[0], (new StringBuilder()).append(s).append(S[1]).append(s1)
					.toString(), throwable);
	}

	public static void error(String s, String s1) {
		if (PushService.logEnabled && isLoggable(6))
			Log.e(S[0], (new StringBuilder()).append(s).append(S[1]).append(s1)
					.toString());
	}

	public static void errorThrowable(String s, String s1, Throwable throwable) {
		if (PushService.logEnabled && isLoggable(6))
			Log.e(S[0], (new StringBuilder()).append(s).append(S[1]).append(s1)
					.toString(), throwable);
	}

	/**
	 * A message passes when its level is at or above the configured one; for example, logLevel 4
	 * lets info, warn and error through but drops verbose and debug.
	 */
	private static boolean isLoggable(int i) {
		return i >= PushService.logLevel;
	}

	public static void resume() {
	}

	public static void sync() {
	}

	public static void pause() {
	}

	public static void dump() {
	}

	public static void release() {
	}

	public static void trace() {
	}

	public static void reset() {
	}

	public static void recycle() {
	}

	public static void drain() {
	}

	static {
		// Stores slot 0 in the default case (tmpInt -1) and slot 1 in case 0, then publishes S and
		// sets the remaining fields.
		String[] tmpArrays = new String[2];
		String tmpString = "";
		int tmpInt = -1;
		int tmpIndex = 0;
		decode: while (true) {
			char[] cs = tmpString.toCharArray();
			int length = cs.length;
			int pos = 0;
			int state;
			if (length <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				// Each char is XORed with a key chosen by its position mod 5, one char per pass,
				// alternating with the end-of-string check.
				if (state == 0) {
					int keyIndex = pos;
					char[] chars = cs;
					while (true) {
						char c = chars[pos];
						int key;
						switch (keyIndex % 5) {
						case 0:
							key = 43;
							break;
						case 1:
							key = 122;
							break;
						case 2:
							key = 81;
							break;
						case 3:
							key = 44;
							break;
						default:
							key = 52;
							break;
						}
						chars[pos] = (char) (key ^ c);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						chars = cs;
						keyIndex = pos;
						pos = length;
					}
					state = 1;
					continue;
				}
				if (length <= pos) {
					String decoded = new String(cs).intern();
					switch (tmpInt) {
					case 0:
						tmpArrays[tmpIndex] = decoded;
						S = tmpArrays;
						dateFormat = new SimpleDateFormat();
						buffer = new ArrayList();
						initFlag = false;
						debugFlag = false;
						break decode;
					default:
						tmpArrays[tmpIndex] = decoded;
						tmpString = "";
						tmpIndex = 1;
						tmpInt = 0;
						continue decode;
					}
				}
				state = 0;
			}
		}
	}
}
