package com.iflytek.record;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the speech SDK's buffer of synthesized PCM: the frames (byte arrays) a synthesis
 * session hands over, read in order by a PcmPlayer; the frame run with fin != 0 is the last.
 */
public class PcmBuffer {

    private final ArrayList<byte[]> frames = new ArrayList<byte[]>();

    private int size;

    private boolean finished;

    private boolean released;

    public synchronized void write(ArrayList data, int callbackCode, int fin, int dataId)
            throws IOException {
        if (released) {
            throw new IOException("buffer released");
        }
        for (Object frame : data) {
            frames.add((byte[]) frame);
            size += ((byte[]) frame).length;
        }
        finished |= fin != 0;
        notifyAll();
    }

    /** Enough to start playing: threshold bytes, or all there will be. */
    public synchronized boolean hasEnough(int threshold) {
        return size >= threshold || finished;
    }

    /** The next frame, waiting for one; null once the last has been read or on release. */
    synchronized byte[] next() throws InterruptedException {
        while (frames.isEmpty() && !finished && !released) {
            wait();
        }
        if (frames.isEmpty() || released) {
            return null;
        }
        byte[] frame = frames.remove(0);
        size -= frame.length;
        return frame;
    }

    public synchronized void release() {
        released = true;
        frames.clear();
        notifyAll();
    }
}
