package com.iflytek.msc.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the speech SDK's report of a session that doesn't run on the cloud engine. The
 * report server can't be had: the report is logged with the app it came from.
 */
public class Reporter {

    public static void report(Context context) {
        Log.i("MscReporter", "offline session in " + (context == null ? "?" : context.getPackageName()));
    }
}
