/*
 * Logs formatted lines to files in the background using two buffers. Caller threads append to
 * writeBuffer. A HandlerThread worker is woken by message 1024 every flush interval, or as soon as
 * the write buffer holds bufferSize characters; it swaps the two buffers and drains the other one
 * to the current file. Each drain asks LogFileConfig for the current log file, so a new date or a
 * size rotation moves the writer to another file. The constructor must finish before logging,
 * since appendLine posts to the handler it creates, and shutdown ends the cycle on the worker.
 */
package com.tencent.tracer.logfile;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class AsyncFileTracer extends BaseTracer implements Handler.Callback {

    private FileWriter fileWriter;
    private HandlerThread workerThread;
    private Handler handler;
    private volatile TextBuffer bufferA;
    private volatile TextBuffer bufferB;
    /**
     * Buffer that appendLine adds to; flushBuffer is the other one, drained only on the worker
     * thread.
     */
    private volatile TextBuffer writeBuffer;
    private volatile TextBuffer flushBuffer;
    private char[] charBuf;
    private File currentFile;
    private volatile boolean flushing = false;
    private LogFileConfig config;

    public AsyncFileTracer(int level, boolean enabled, LogFormatter formatter,
            LogFileConfig config) {
        super(level, enabled, formatter);
        this.setConfig(config);
        this.bufferA = new TextBuffer();
        this.bufferB = new TextBuffer();
        this.writeBuffer = this.bufferA;
        this.flushBuffer = this.bufferB;
        // Sized to the configured buffer size, so each write to the file carries at most that many
        // characters.
        this.charBuf = new char[config.getBufferSize()];
        // Expired date folders are removed before the current file is resolved, and getWriter
        // opens it here on the constructing thread.
        config.deleteExpiredFiles();
        getWriter();
        // The config's rotation limit value is passed as the HandlerThread priority.
        this.workerThread = new HandlerThread(config.getFileName(), config.getRotationLimit());
        if (this.workerThread != null)
            this.workerThread.start();
        // The handler needs the started thread's looper, and scheduleFlush below needs the handler
        // to queue the first timed flush.
        if (this.workerThread.isAlive())
            this.handler = new Handler(this.workerThread.getLooper(), this);
        scheduleFlush();
    }

    public AsyncFileTracer(LogFileConfig config) {
        this(63, true, LogFormatter.DEFAULT, config);
    }

    private void scheduleFlush() {
        this.handler.sendEmptyMessageDelayed(1024, getConfig().getFlushIntervalMillis());
    }

    private void flushBuffers() {
        // Calls from any other thread do nothing, so the writer and charBuf are only used by the
        // worker.
        if (Thread.currentThread() == this.workerThread) {
            if (!this.flushing) {
                this.flushing = true;
                // After the swap new lines go to the other buffer: if writes went to bufferA, they
                // now go to bufferB while bufferA is written out.
                swapBuffers();
                try {
                    this.flushBuffer.flushTo(getWriter(), this.charBuf);
                } catch (IOException ioe) {
                } finally {
                    // The drained buffer is cleared even when writing fails or getWriter returns
                    // null, so those lines are dropped rather than retried.
                    this.flushBuffer.clear();
                }
                this.flushing = false;
            }
        }
    }

    private Writer getWriter() {
        File relativeFile = getConfig().getCurrentLogFile();
        // The file is looked up again on every call; only when it differs from the open one is the
        // old writer flushed and closed and the new file opened for appending.
        if ((relativeFile != null) && (!relativeFile.equals(this.currentFile))) {
            this.currentFile = relativeFile;
            closeWriter();
            try {
                this.fileWriter = new FileWriter(this.currentFile, true);
            } catch (IOException e) {
                // Returns null when the new file cannot be opened; flushTo writes nothing for a
                // null writer.
                return null;
            }
            return this.fileWriter;
        }
        return this.fileWriter;
    }

    private void closeWriter() {
        try {
            if (this.fileWriter != null) {
                this.fileWriter.flush();
                this.fileWriter.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    private void swapBuffers() {
        synchronized (this) {
            if (this.writeBuffer == this.bufferA) {
                this.writeBuffer = this.bufferB;
                this.flushBuffer = this.bufferA;
            } else {
                this.writeBuffer = this.bufferA;
                this.flushBuffer = this.bufferB;
            }
        }
    }

    public void cancelScheduledFlush() {
        // Removes the pending timed flush so a full-buffer flush does not leave two flush messages
        // queued.
        if (this.handler.hasMessages(1024))
            this.handler.removeMessages(1024);
    }

    @Override
    protected void doLog(int level, Thread thread, long time, String tag, String message,
            Throwable throwable) {
        appendLine(getFormatter().format(level, thread, time, tag, message, throwable));
    }

    public void setConfig(LogFileConfig config) {
        this.config = config;
    }

    protected void appendLine(String line) {
        this.writeBuffer.append(line);
        // A full buffer is flushed now in place of the pending timed flush, which the flush
        // schedules again.
        if (this.writeBuffer.getCharCount() >= getConfig().getBufferSize()) {
            cancelScheduledFlush();
            this.handler.sendEmptyMessage(1024);
        }
    }

    public void shutdown() {
        // On the worker thread, after what it has queued: the buffered lines are written before the
        // writer closes.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                flushBuffers();
                closeWriter();
                workerThread.quit();
            }
        });
    }

    public LogFileConfig getConfig() {
        return this.config;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 1024:
                flushBuffers();
                // Each flush queues the next one, so the timed cycle continues after both timed
                // and full-buffer flushes.
                scheduleFlush();
                break;
        }
        return true;
    }
}
