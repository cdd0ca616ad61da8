/*
 * Static native bindings for speex encoding and decoding, each with init, process and fini calls
 * that take handles and a JniSpeexOut. The "msc" library loads when the class initializes, and
 * that fails if the library is missing.
 */
package com.iflytek.msc;

public class JniSpeex {
    static {
        System.loadLibrary("msc");
    }

    public static native int Encode(int encodehandle, byte[] bytes, int len, int offset, short flag, JniSpeexOut out_speex);
    public static native int EncodeInit(int bytes, JniSpeexOut jniSpeexOut);
    public static native int EncodeFini(int encodehandle);


    public static native int Decode(int handle, byte[] bytes, int len, int offset, JniSpeexOut jniSpeexOut);
    public static native int DecodeInit(int bytes,JniSpeexOut jniSpeexOut);
    public static native int DecodeFini(int encodehandle);

    public static native int DebugLog(boolean logenable);
}
