/*
 * Static lookup of UI strings by integer key from per-locale tables. The locale is fixed to
 * Locale.CHINA, so the Chinese tables are chosen; isEnabled and isDebug always return false.
 */
package com.iflytek.locale;

import java.util.Locale;

public class LocaleStrings {
	private static Locale locale = Locale.CHINA;
	public static String defaultValue = null;

	public static boolean isEnabled() {
		return false;
	}
	
	public static boolean isDebug() {
		return false;
	}

	public static String getLocaleName(){
		return locale.toString();
	}
	public static String getString(int key) {
		String[] strings = ChineseStrings.messages;
		
		if (locale.equals(Locale.US)) {
			strings = EnglishStrings.messages;
		}else if(locale.equals(Locale.TRADITIONAL_CHINESE)){
			strings = TraditionalChineseStrings.messages;
		}
		// Keys start at 1; for example, key 0 or one past the end falls back to label 1.
		if (key > 0 && key < strings.length) {
			return strings[key];
		} else {
			return getStringOrEmpty(1);
		}
	}

	public static String getStringOrEmpty(int key) {
		String[] strings = ChineseStrings.labels;
		if (locale.equals(Locale.US)) {
			strings = EnglishStrings.labels;
		}else if(locale.equals(Locale.TRADITIONAL_CHINESE)){
			strings = TraditionalChineseStrings.labels;
		}

		// Out-of-range keys give an empty string.
		if (key >= 0 && key < strings.length) {
			return strings[key];
		} else {
			return "";
		}
		
	}

}
