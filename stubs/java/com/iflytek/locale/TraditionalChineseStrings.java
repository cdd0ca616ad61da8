package com.iflytek.locale;

/**
 * Stand-in for the speech SDK's TraditionalChinese string tables, which the first commit does not hold:
 * LocaleStrings reads them, nothing else does, and they are empty here.
 */
public class TraditionalChineseStrings {

    public static String[] messages = {};

    public static String[] labels = {};
}
