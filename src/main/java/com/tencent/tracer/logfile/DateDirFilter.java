/*
 * Accepts only directories whose names parse through LogFileConfig.getFileTime to a positive time,
 * that is, the date folders.
 */
package com.tencent.tracer.logfile;

import java.io.File;
import java.io.FileFilter;

final class DateDirFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return (file.isDirectory()) && (LogFileConfig.getFileTime(file) > 0L);
    }
}
