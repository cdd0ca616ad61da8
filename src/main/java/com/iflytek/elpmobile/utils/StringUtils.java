package com.iflytek.elpmobile.utils;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Two nulls are equal; a null never equals a string.
     */
    public static boolean isEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Same as isEqual. */
    public static boolean equals(String first, String second) {
        return isEqual(first, second);
    }

    /** Same as isEqual: the tag matches the expected one. */
    public static boolean matches(String text, String expected) {
        return isEqual(text, expected);
    }

    /**
     * Returns 0 for null or text that is not a decimal integer; surrounding blanks are ignored.
     */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses the parts of text split by separator into target, as far as both reach.
     */
    public static void parseIntArray(int[] target, String text, String separator) {
        if (target == null || text == null) {
            return;
        }
        String[] parts = text.split(java.util.regex.Pattern.quote(separator));
        for (int index = 0; index < target.length && index < parts.length; index++) {
            target[index] = parseInt(parts[index]);
        }
    }

    /**
     * Puts the parts of text split by separator into target, as far as both reach.
     */
    public static void splitToArray(String[] target, String text, String separator) {
        if (target == null || text == null) {
            return;
        }
        String[] parts = text.split(java.util.regex.Pattern.quote(separator));
        copyArray(parts, target);
    }

    /**
     * Copies source into the front of target, as far as both reach.
     */
    public static void copyArray(String[] source, String[] target) {
        if (source == null || target == null) {
            return;
        }
        System.arraycopy(source, 0, target, 0, Math.min(source.length, target.length));
    }

    /**
     * True for non-empty text of printable ASCII characters without blanks.
     */
    public static boolean isValidText(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            if (c <= ' ' || c > '~') {
                return false;
            }
        }
        return true;
    }
}
