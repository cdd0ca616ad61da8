package com.tencent.tracer.logfile;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stands in for the Tencent tracer library's line formatter: one line per log call (time, level,
 * thread, tag, message), then the stack trace of the throwable if there is one.
 */
public class LogFormatter {

	/** The formatter tracers use by default. */
	public static final LogFormatter DEFAULT = new LogFormatter();

	private static final String LEVELS = "VDIWEA";

	public String format(int level, Thread thread, long time, String tag, String message,
			Throwable throwable) {
		StringBuilder line = new StringBuilder();
		line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(time))
				.append(' ').append(levelLetter(level))
				.append(" [").append(thread == null ? "" : thread.getName()).append("] ")
				.append(tag).append(": ").append(message).append('\n');
		if (throwable != null) {
			line.append(Log.getStackTraceString(throwable)).append('\n');
		}
		return line.toString();
	}

	private static char levelLetter(int level) {
		int index = Integer.numberOfTrailingZeros(level);
		return index < LEVELS.length() ? LEVELS.charAt(index) : '-';
	}
}
