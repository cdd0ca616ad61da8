/*
 * Static logging settings are shared process-wide and start at level none with a null tag.
 * setLogConfig sets the level and tag but not the enable flags.
 */
package com.iflytek;

public class Config {
    public static String logTag = null;
    public static LogLevel logLevel = LogLevel.none;
    public static boolean loggingEnabled = true;
    public static boolean consoleEnabled = true;
    public static boolean fileLogEnabled = true;

    public static void setLogConfig(LogLevel level, String tag) {
        logLevel = level;
        logTag = tag;
    }
}
