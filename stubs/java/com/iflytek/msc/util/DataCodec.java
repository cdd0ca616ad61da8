package com.iflytek.msc.util;

/**
 * Stand-in for the speech SDK's data codec. The SDK's own transport coding is not known here, and
 * its encoded payloads are not to be read: the stand-in passes data through unchanged.
 */
public class DataCodec {

    public static byte[] encode(byte[] data) {
        return data;
    }

    public static byte[] decode(byte[] data) {
        return data;
    }

    public static byte[] pack(byte[] data) {
        return data;
    }
}
