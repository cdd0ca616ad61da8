package com.tencent.tracer.util;

import java.io.File;

/**
 * Stand-in for the Tencent tracer's file helper: deletes a file or a folder with its contents.
 */
public class FileUtils {

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
