/*
 * Supplies 16-bit mono 16000 Hz PCM to an IRecorderCallback, either live from an AudioRecorder or
 * read back from the wav file whose path the WavFile holds. In live mode, startRecord opens the
 * wav file and starts the recorder. Each recorder chunk then reaches hasRecordData and is written
 * to the wav file only when the callback accepts it, and stopRecord releases the recorder and
 * closes the file. After setPcmFromFile, startRecord and stopRecord do nothing and return true,
 * and loadPcmFromWav streams the file's samples to the callback without writing them.
 */
package com.iflytek.elpmobile.engines.spell.impl;

import com.iflytek.elpmobile.utils.IoUtils;
import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.audio.AudioRecorder;
import com.iflytek.elpmobile.utils.audio.RecordDataListener;

import java.io.FileInputStream;

public class PcmInputStream implements RecordDataListener {

    /**
     * Bytes skipped at the start of a wav file before the samples are read.
     */
    public static final int WAVE_FORMAT_SIZE = 44;
    /**
     * Size of the read buffer used when streaming a wav file.
     */
    private static final int PCM_SIZE = 16000;

    private final short mChannel = 1;
    private final short mBitSamples = 16;
    private final int mSampleRate = 16000;
    private final int mTimeInterval = 50;

    private IRecorderCallback mRecorderListener = null;
    private AudioRecorder mPcmRecorder = null;
    private WavFile mWavFile = null;

    /**
     * Set only by setPcmFromFile and never cleared, so an instance stays in file mode once
     * switched.
     */
    private boolean mIsPcmFileStream = false;

    public PcmInputStream() {
        mWavFile = new WavFile();
    }

    /**
     * Skips the 44-byte header and hands the rest to the listener in chunks of up to 16000 bytes;
     * a 32044-byte file gives two chunks of 16000. The result is true only when available()
     * reported more bytes than the header.
     */
    public static boolean loadPcmFromWav(String filePath, RecordDataListener listener) {
        FileInputStream stream = null;
        boolean success = false;
        try {
            stream = new FileInputStream(filePath);
            int inbuff_len = stream.available();

            byte data[] = new byte[PCM_SIZE];
            stream.skip(WAVE_FORMAT_SIZE);
            // a file no longer than its header holds no samples
            success = inbuff_len > WAVE_FORMAT_SIZE;

            int size;
            while ((size = stream.read(data)) > 0) {
                if (listener != null && size > 0) {
                    listener.hasRecordData(data, size);
                }

                Logger.debug("ProcessPcm", String.format("%d", size));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(stream);
        }

        return success;
    }

    /**
     * The callback's answer decides whether the chunk is kept; without a callback, nothing is
     * written.
     */
    private void onHasRecordData(byte[] data, int len) {
        boolean isOk = false;
        if (mRecorderListener != null) {
            isOk = mRecorderListener.hasRecordData(data, len);
        }

        if (isOk) {
            mWavFile.writePcmFile(data, len);
        }
    }

    /**
     * Does nothing and returns true if a recorder already exists. The wav file is opened before
     * the callback so the callback can report the file's current position. On any exception, the
     * recorder is released and false is returned.
     */
    private boolean onStartRecord() {
        boolean isOk = true;

        if (mPcmRecorder == null) {
            try {
                mPcmRecorder = new AudioRecorder(mChannel, mBitSamples, mSampleRate,
                        mTimeInterval);
                mPcmRecorder.setRecordDataListener(this);

                mWavFile.openPcmFile();
                if (mRecorderListener != null) {
                    mRecorderListener.onStartRecord(mWavFile.getCurrentPosition());
                }

                mPcmRecorder.start();

            } catch (Exception e) {
                e.printStackTrace();
                if (mPcmRecorder != null) {
                    mPcmRecorder.release();
                    mPcmRecorder = null;
                }
                isOk = false;
            }
        }

        return isOk;
    }

    /**
     * Returns true only when a recorder was active. The wav file is closed in either case.
     */
    private boolean onStopRecord() {
        boolean isOk = false;
        try {
            if (mPcmRecorder != null) {
                mPcmRecorder.stop();
                mPcmRecorder.release();
                mPcmRecorder = null;

                if (mRecorderListener != null) {
                    mRecorderListener.onStopRecord();
                }
                isOk = true;
            }

            mWavFile.closePcmFile();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("stopRecord", "-------->end.");
        return isOk;
    }

    public String getPcmPath() {
        return mWavFile.getPcmPath();
    }

    /**
     * File mode forwards chunks straight to the callback and ignores its answer, so file audio is
     * never written back.
     */
    @Override
    public void hasRecordData(byte[] data, int len) {
        if (!mIsPcmFileStream) {
            onHasRecordData(data, len);
        } else {
            if (mRecorderListener != null) {
                mRecorderListener.hasRecordData(data, len);
            }
        }
    }

    public boolean isPcmFromFile() {
        return mIsPcmFileStream;
    }

    public boolean loadPcmFromWav() {
        return PcmInputStream.loadPcmFromWav(mWavFile.getPcmPath(), this);
    }

    public void resizePcmSize(long size) {
        mWavFile.resizePcmSize(size);
    }

    public void setPcmFromFile() {
        mIsPcmFileStream = true;
    }

    public void setPcmPath(String pcmPath) {
        mWavFile.setPcmPath(pcmPath);
    }

    public void setRecordListener(IRecorderCallback pcmInputListener) {
        mRecorderListener = pcmInputListener;
    }

    public synchronized boolean startRecord() {
        boolean isOk = true;

        if (!mIsPcmFileStream) {
            isOk = onStartRecord();
        }

        return isOk;
    }

    public synchronized boolean stopRecord() {
        boolean isOk = true;

        if (!mIsPcmFileStream) {
            isOk = onStopRecord();
        }

        return isOk;
    }

    /**
     * Implemented by whatever consumes the audio. In live mode, the answer from hasRecordData
     * decides whether a chunk is saved.
     */
    public interface IRecorderCallback {

        public void onStartRecord(long currentPosition);

        public void onStopRecord();

        public boolean hasRecordData(byte data[], int len);
    }
}
