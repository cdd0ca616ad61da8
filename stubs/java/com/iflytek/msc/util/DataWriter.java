package com.iflytek.msc.util;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the speech SDK's audio dump: writes a session's recorded audio to the file the
 * session's "aap" parameter names (a failure is logged).
 */
public class DataWriter {

    public static void write(byte[] data, String path) {
        if (data == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(data);
        } catch (IOException e) {
            Logger.log("DataWriter failed " + path + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
