/*
 * Holds log file settings and maps a time to a file laid out as logDir/yyyy-MM-dd/N plus suffix.
 * getCurrentLogFile finds today's folder, creating it when needed. It returns the folder's
 * highest-numbered file, or the next number once that file has grown past maxFileSize, deleting
 * the oldest files beyond maxFileCount on the way. deleteExpiredFiles removes whole date folders
 * older than maxAgeMillis. The file filter and comparator read this object's suffix and indexes,
 * so the suffix set here decides which files count.
 */
package com.tencent.tracer.logfile;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

import com.tencent.tracer.util.FileUtils;
import com.tencent.tracer.util.TimeUtils;

public class LogFileConfig {
    /**
     * SimpleDateFormat is not thread-safe, so every use of this shared instance synchronizes on
     * it.
     */
    private static final SimpleDateFormat DATE_FORMAT = TimeUtils.getDateFormat("yyyy-MM-dd");
    private File logDir;
    private String fileName = "Tracer.File";
    private int maxFileSize = Integer.MAX_VALUE;
    private int maxFileCount = Integer.MAX_VALUE;
    private int bufferSize = 4096;
    private long flushIntervalMillis = 10000L;
    private int rotationLimit = 10;
    private String fileSuffix = ".log";
    /**
     * Long.MAX_VALUE, so by default no folder is old enough to expire.
     */
    private long maxAgeMillis = 9223372036854775807L;
    private static final FileFilter DIR_FILTER = new DateDirFilter();
    private FileFilter fileFilter = new LogFileFilter(this);
    private Comparator comparator = new LogFileComparator(this);

    public LogFileConfig(File logDir, int maxFileCount, int maxFileSize, int bufferSize, String fileName,
            long flushIntervalMillis, int rotationLimit, String fileSuffix, long maxAgeMillis) {
        setLogDir(logDir);
        setMaxFileCount(maxFileCount);
        setMaxFileSize(maxFileSize);
        setBufferSize(bufferSize);
        setFileName(fileName);
        setFlushIntervalMillis(flushIntervalMillis);
        setRotationLimit(rotationLimit);
        setFileSuffix(fileSuffix);
        setMaxAgeMillis(maxAgeMillis);
    }

    /**
     * Returns the start of the day named by the file, or -1 when the name does not parse as a
     * date.
     */
    public static long getFileTime(File file) {
        try {
            long l;
            synchronized (DATE_FORMAT) {
                l = DATE_FORMAT.parse(file.getName()).getTime();
            }
            return l;
        } catch (Exception e) {
        }
        return -1L;
    }

    private File getFileForTime(long time) {
        return resolveLogFile(getDateDir(time));
    }

    private File resolveLogFile(File dir) {
        File fileN;
        File[] logFiles = listLogFiles(dir);
        if ((logFiles == null) || (logFiles.length == 0)) {
            // An empty or unlistable folder starts at 1 plus the suffix; the file itself is
            // created later by whoever opens it.
            return new File(dir, "1" + getFileSuffix());
        }
        sortFiles(logFiles);
        File fileMaxIndex = logFiles[(logFiles.length - 1)];
        // Number of oldest files to delete so that at most maxFileCount remain, counting a new
        // file if one is started below.
        int nDelTime = logFiles.length - getMaxFileCount();
        int fileLength = (int) fileMaxIndex.length();
        // Example: with 1.log, 2.log and 3.log, maxFileCount 2 and 3.log over maxFileSize, the
        // result is 4.log and nDelTime goes from 1 to 2, deleting 1.log and 2.log; if 3.log were
        // within the limit, 3.log is returned and only 1.log is deleted.
        if (fileLength > getMaxFileSize()) {
            int nextIndex = parseIndex(fileMaxIndex) + 1;
            fileN = new File(dir, nextIndex + getFileSuffix());
            ++nDelTime;
        } else {
            fileN = fileMaxIndex;
        }
        // logFiles is sorted ascending by index, so the lowest indexes are removed first; a zero
        // or negative count deletes nothing.
        for (int i = 0; i < nDelTime; ++i)
            logFiles[i].delete();

        return fileN;
    }

    static int parseIndex(File file) {
        try {
            String str = file.getName();
            // Takes the digits before the first dot, so 12.log gives 12; a name with no dot or a
            // non-numeric prefix gives -1.
            return Integer.parseInt(str.substring(0, str.indexOf('.')));
        } catch (Exception e) {
        }
        return -1;
    }

    public File getCurrentLogFile() {
        return getFileForTime(System.currentTimeMillis());
    }

    public File getDateDir(long time) {
        String dateName;
        synchronized (DATE_FORMAT) {
            dateName = DATE_FORMAT.format(Long.valueOf(time));
        }
        File dateDir = new File(getLogDir(), dateName);
        // Called on every lookup; an existing folder is left as it is.
        dateDir.mkdirs();
        return dateDir;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File[] sortFiles(File[] files) {
        // Sorts the given array in place and returns that same array.
        Arrays.sort(files, this.comparator);
        return files;
    }

    public void deleteExpiredFiles() {
        if (getLogDir() != null) {
            File[] dateDirs = getLogDir().listFiles(DIR_FILTER);
            if (dateDirs != null) {
                for (File dateDir : dateDirs) {
                    long l = getFileTime(dateDir);
                    // A folder's age is counted from the start of its date, so it is removed only
                    // once that point is more than maxAgeMillis in the past.
                    if (System.currentTimeMillis() - l <= getMaxAgeMillis())
                        continue;
                    FileUtils.delete(dateDir);
                }
            }
        }
    }

    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public void setFlushIntervalMillis(long flushIntervalMillis) {
        this.flushIntervalMillis = flushIntervalMillis;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public File[] listLogFiles(File dir) {
        // File.listFiles returns null when dir cannot be listed; resolveLogFile treats that the
        // same as an empty folder.
        return dir.listFiles(this.fileFilter);
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setMaxAgeMillis(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    public void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    public int getMaxFileSize() {
        return this.maxFileSize;
    }

    public void setRotationLimit(int rotationLimit) {
        this.rotationLimit = rotationLimit;
    }

    public int getMaxFileCount() {
        return this.maxFileCount;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public long getFlushIntervalMillis() {
        return this.flushIntervalMillis;
    }

    public File getLogDir() {
        return this.logDir;
    }

    public int getRotationLimit() {
        return this.rotationLimit;
    }

    public String getFileSuffix() {
        return this.fileSuffix;
    }

    public long getMaxAgeMillis() {
        return this.maxAgeMillis;
    }
}
