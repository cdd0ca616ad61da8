/*
 * Declares two native functions from the PackageUtils library, which is loaded once when the class
 * initializes.
 */
package com.iflytek.elpmobile.utils;

public class PackageUtils {
    public static final String TAG = PackageUtils.class.getSimpleName();
    public static native int jni_getAudioLevel(byte[] bytes, int nSize);
    public static native String jni_CryptoRc4(String data, String key);

    static {
        System.loadLibrary("PackageUtils");
    }
}
