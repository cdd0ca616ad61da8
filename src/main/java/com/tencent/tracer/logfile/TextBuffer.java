/*
 * Collects log lines in a concurrent queue with a running character count, so callers can append
 * while another thread drains the buffer with flushTo and then clears it.
 */
package com.tencent.tracer.logfile;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TextBuffer implements Iterable {
    private ConcurrentLinkedQueue lines = null;
    private AtomicInteger charCount = null;

    public TextBuffer() {
        this.lines = new ConcurrentLinkedQueue();
        this.charCount = new AtomicInteger(0);
    }

    public int getCharCount() {
        return this.charCount.get();
    }

    public int append(String str) {
        int lineLength = str.length();
        this.lines.add(str);
        // Returns the total length after this line; the count and the queue are updated in two
        // separate steps.
        return this.charCount.addAndGet(lineLength);
    }

    // Copies all lines through the given char buffer, writing it out each time it fills up.
    public void flushTo(Writer writer, char[] buffer) throws IOException {
        // A null writer or a null or empty buffer writes nothing and does not flush.
        if ((writer != null) && (buffer != null) && (buffer.length != 0)) {
            int bufferLen = buffer.length;
            Iterator iterator = iterator();
            int pos = 0;
            int remaining = bufferLen;
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                int lineLenth = str.length();
                int srcBegin = 0;
                while (lineLenth > 0) {
                    int copyDataLen;
                    // Copies as much of the line as fits: with a 4-char buffer and lines abc and
                    // de, abc fills 3, d completes the buffer, which is written as abcd, and e is
                    // left for the final partial write.
                    if (remaining > lineLenth)
                        copyDataLen = lineLenth;
                    else
                        copyDataLen = remaining;
                    str.getChars(srcBegin, srcBegin + copyDataLen, buffer, pos);
                    remaining -= copyDataLen;
                    pos += copyDataLen;
                    lineLenth -= copyDataLen;
                    srcBegin += copyDataLen;
                    if (remaining == 0) {
                        writer.write(buffer, 0, bufferLen);
                        pos = 0;
                        remaining = bufferLen;
                    }
                }
            }
            // Writes the tail that never filled the buffer; the flush below then pushes everything
            // on to the file.
            if (pos > 0)
                writer.write(buffer, 0, pos);
            writer.flush();
        }
    }

    public void clear() {
        this.lines.clear();
        // Resets the count along with the lines, so the full-buffer check in the tracer starts
        // again from zero.
        this.charCount.set(0);
    }

    @Override
    public Iterator iterator() {
        // The queue's iterator is weakly consistent and does not throw if lines are added during a
        // drain.
        return this.lines.iterator();
    }

}
