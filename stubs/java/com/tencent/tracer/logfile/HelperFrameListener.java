package com.tencent.tracer.logfile;

<<<<<<< HEAD
import java.text.SimpleDateFormat;
import java.util.Date;

import android.util.Log;

/**
 * Stand-in for the Tencent tracer's line formatter (the code calls it HelperFrameListener): one
 * log line of time, level, thread, tag, message and the stack trace of the throwable, if any.
 */
public class HelperFrameListener {

    public static final HelperFrameListener helper = new HelperFrameListener();

    public String format(int level, Thread thread, long time, String tag, String message,
            Throwable throwable) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(time));
        String name = thread == null ? "N/A" : thread.getName();
        String trace = throwable == null ? "" : "\n" + Log.getStackTraceString(throwable);
        return date + " " + level + " [" + name + "][" + tag + "] " + message + trace + "\n";
    }
=======
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stands in for the Tencent tracer library's line formatter, which the tracer names
 * HelperFrameListener: one line per log call (time, level, thread, tag, message), then the stack
 * trace of the throwable if there is one.
 */
public class HelperFrameListener {

	/** The formatter tracers use by default. */
	public static final HelperFrameListener helper = new HelperFrameListener();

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
>>>>>>> main
}
