/*
 * Accepts files whose names end in the config's current suffix and start with a number before the
 * first dot, such as 3.log.
 */
package com.tencent.tracer.logfile;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter {
    final LogFileConfig config;

    LogFileFilter(LogFileConfig config) {
        this.config = config;
    }

    @Override
    public boolean accept(File pathname) {
        return (pathname.getName().endsWith(this.config.getFileSuffix()))
                && (LogFileConfig.parseIndex(pathname) != -1);
    }

}
