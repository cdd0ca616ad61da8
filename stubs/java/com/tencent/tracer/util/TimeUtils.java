package com.tencent.tracer.util;

import java.text.SimpleDateFormat;
<<<<<<< HEAD

/**
 * Stand-in for the Tencent tracer's time helper.
 */
public class TimeUtils {

    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }
=======
import java.util.Locale;

/**
 * Stands in for the Tencent tracer library's time helper.
 */
public class TimeUtils {

	private TimeUtils() {
	}

	public static SimpleDateFormat getDateFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US);
	}
>>>>>>> main
}
