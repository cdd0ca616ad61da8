package com.iflytek.msc.util;

import android.util.Log;

/**
 * Stand-in for the speech SDK's call tracer: logs each engine call with its argument and the
 * time, to logcat under the tag "MscTracer".
 */
public class Tracer {

    public static void log(String call, String arg) {
        Log.v("MscTracer", System.currentTimeMillis() + " " + call + (arg == null ? "" : " " + arg));
    }
}
