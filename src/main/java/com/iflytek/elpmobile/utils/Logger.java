/*
 * Wraps android.util.Log so that each tag is the given class name followed by the calling thread's
 * id in parentheses, such as "Player(12)". This lets lines from different threads be told apart.
 */
package com.iflytek.elpmobile.utils;

import android.util.Log;

public class Logger {

    private static String tag = "";

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static void error(String className, String message) {
        Log.e(className + "(" + Thread.currentThread().getId() + ")", message);
    }

    /**
     * Passing the exception makes Log print its stack trace with the message; warnException does
     * the same at warning level.
     */
    public static void debugException(String className, String message,
                                      Exception e) {
        Log.d(className + "(" + Thread.currentThread().getId() + ")", message,
                e);
    }

    public static void debug(String className, String message) {
        Log.d(className + "(" + Thread.currentThread().getId() + ")", message);
    }

    public static void warnException(String className, String message,
                                     Exception e) {
        Log.w(className + "(" + Thread.currentThread().getId() + ")", message,
                e);
    }

    public static void info(String className, String message) {
        Log.i(className + "(" + Thread.currentThread().getId() + ")", message);
    }

    public static void warn(String className, String message) {
        Log.w(className + "(" + Thread.currentThread().getId() + ")", message);
    }
}
