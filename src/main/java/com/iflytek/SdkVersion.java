/*
 * Reports the SDK version as a fixed string, the same on every call.
 */
package com.iflytek;

public class SdkVersion {
    public static String getVersion() {
        return "2.0.1025.1026";
    }
}
