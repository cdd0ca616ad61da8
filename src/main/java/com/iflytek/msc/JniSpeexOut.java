/*
 * Plain holder passed to JniSpeex calls for speex data, its length and a handle.
 */
package com.iflytek.msc;

public class JniSpeexOut {
    public byte[] speexdata = null;
    public int speexdatalen = 0;
    public int handle;
}
