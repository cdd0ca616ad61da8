package com.iflytek.msc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the speech SDK's file helper: whole-file reads and writes under a work folder.
 */
public class FileUtil {

    /** The SDK's work folder, ending in a separator. */
    public static String getWorkDir(Object context) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "msc");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes data at offset bytes into the file (appending when append is set). */
    public static boolean writeFile(byte[] data, String path, boolean append, int offset) {
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data, offset, data.length - offset);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
