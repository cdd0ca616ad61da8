package com.tencent.tracer.util;

import java.text.SimpleDateFormat;

/**
 * Stand-in for the Tencent tracer's time helper.
 */
public class TimeUtils {

    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }
}
