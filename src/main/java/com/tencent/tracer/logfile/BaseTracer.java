/*
 * Base for tracers. log drops a message when the tracer is disabled or when LevelUtils rejects the
 * message's level against the tracer's level, and passes everything else to the subclass's doLog.
 * The level and enabled flag are volatile, so other threads can change them while logging runs.
 */
package com.tencent.tracer.logfile;

import com.tencent.tracer.util.LevelUtils;

public abstract class BaseTracer {
    private volatile int level = 63;
    private volatile boolean enabled = true;
    private LogFormatter formatter = LogFormatter.DEFAULT;

    public BaseTracer() {
        this(63, true, LogFormatter.DEFAULT);
    }

    public BaseTracer(int level, boolean enabled, LogFormatter formatter) {
        setLevel(level);
        setEnabled(enabled);
        setFormatter(formatter);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    protected abstract void doLog(int level, Thread thread, long time, String tag,
            String message, Throwable throwable);

    public void setFormatter(LogFormatter formatter) {
        this.formatter = formatter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(int level, Thread thread, long time, String tag, String message,
            Throwable throwable) {
        if (!isEnabled())
            return;
        // The tracer's own level goes first and the message's level second.
        if (!LevelUtils.isLevelEnabled(this.level, level))
            return;
        doLog(level, thread, time, tag, message, throwable);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public LogFormatter getFormatter() {
        return this.formatter;
    }
}
