package com.tencent.tracer.util;

import java.text.SimpleDateFormat;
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
}
