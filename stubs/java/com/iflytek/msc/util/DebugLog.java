package com.iflytek.msc.util;

import android.util.Log;

/**
 * Stand-in for the speech SDK's debug log: writes each line to logcat under the tag "MscDebug".
 */
public class DebugLog {

    public static void log(String msg) {
        Log.d("MscDebug", String.valueOf(msg));
    }
}
