package com.iflytek.locale;

/**
 * Stand-in for the speech SDK's Chinese string tables, which the first commit does not hold:
 * LocaleStrings reads them, nothing else does, and they are empty here.
 */
public class ChineseStrings {

    public static String[] messages = {};

    public static String[] labels = {};
}
