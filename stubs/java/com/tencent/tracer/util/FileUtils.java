package com.tencent.tracer.util;

import java.io.File;

/**
 * Stands in for the Tencent tracer library's file helper: deletes a file or a folder with all it
 * holds.
 */
public class FileUtils {

	private FileUtils() {
	}

	public static void delete(File file) {
		if (file == null) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
