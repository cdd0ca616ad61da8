package com.iflytek.msc.util;

import android.util.Log;

/**
 * Stand-in for the speech SDK's logger: writes each line to logcat under the tag "MscLogger".
 */
public class Logger {

    public static void log(String msg) {
        Log.d("MscLogger", String.valueOf(msg));
    }
}
