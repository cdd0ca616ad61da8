package com.iflytek.msc.util;

import java.util.ArrayList;

/**
 * Stand-in for the speech SDK's chunker: cuts length bytes of data from offset into copies of at
 * most chunkSize bytes, in order (the last one may be shorter).
 */
public class ChunkUtil {

    public static ArrayList<byte[]> split(byte[] data, int offset, int length, int chunkSize) {
        ArrayList<byte[]> chunks = new ArrayList<byte[]>();
        for (int pos = offset; pos < offset + length; pos += chunkSize) {
            int size = Math.min(chunkSize, offset + length - pos);
            byte[] chunk = new byte[size];
            System.arraycopy(data, pos, chunk, 0, size);
            chunks.add(chunk);
        }
        return chunks;
    }
}
