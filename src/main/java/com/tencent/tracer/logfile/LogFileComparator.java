/*
 * Orders log files ascending by the number before the first dot in their names, so 2.log sorts
 * before 10.log; names that do not parse give -1 and sort first.
 */
package com.tencent.tracer.logfile;

import java.io.File;
import java.util.Comparator;

class LogFileComparator implements Comparator {
    final LogFileConfig config;

    LogFileComparator(LogFileConfig config) {
        this.config = config;
    }

    public int compareByIndex(File file1, File file2) {
        return LogFileConfig.parseIndex(file1) - LogFileConfig.parseIndex(file2);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByIndex((File) lhs, (File) rhs);
    }

}
