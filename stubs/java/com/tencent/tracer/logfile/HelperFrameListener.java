package com.tencent.tracer.logfile;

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
}
