/*
 * Writes 16 kHz mono 16-bit PCM audio into a WAV file at the set path plus ".tmp", and keeps the
 * size fields of the 44-byte header current. setPcmPath must come before openPcmFile. openPcmFile
 * either writes a fresh header or resumes after the audio that an earlier session left.
 * writePcmFile then appends chunks and rewrites the header after each one. mCurrentPosition is the
 * shared end-of-audio offset, and both the header sizes and the file pointer follow it.
 */
package com.iflytek.elpmobile.engines.spell.impl;

import com.iflytek.elpmobile.utils.IoUtils;
import com.iflytek.elpmobile.utils.StringUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class WavFile {
	
	public static final int WAVE_FORMAT_SIZE = 44;
	
	//pcm文件路径
	private String mPath = "";
	
	private RandomAccessFile mStreamFile = null;
	
	private long mCurrentPosition = 0;
	
	/**
	 * Builds a little-endian int from four bytes, least significant first, which is how the RIFF
	 * header stores its sizes.
	 */
	private final int readInt( RandomAccessFile fileInstance ) throws IOException {
		byte buffer[] = new byte[4];
		fileInstance.read(buffer, 0, buffer.length);
		return ((buffer[3] & 0xff) << 24) +
			((buffer[2] & 0xff) << 16) +
			((buffer[1] & 0xff) << 8) +
			(buffer[0] & 0xff);
	}
	
	private void readWaveFormat() {
		
		final int WAVE_FORMAT_SIZE = 44;
		
		try {
			// the RIFF chunk size at offset 4 is the file length minus 8
			mStreamFile.seek(4);
			// The end of audio is the RIFF size plus the 8 bytes before it. An end below 44 or
			// past the file length is dropped, and a fresh header is written with the end at 44.
			mCurrentPosition = readInt(mStreamFile) + 8;
			if (mCurrentPosition >= WAVE_FORMAT_SIZE && mCurrentPosition <= mStreamFile.length()) {
				mStreamFile.seek(mCurrentPosition);
			} else {
				mCurrentPosition = WAVE_FORMAT_SIZE;
				writeWaveFormat();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final void writeInt( RandomAccessFile fileInstance, int n ) throws IOException {
		byte buffer[] = new byte[4];
		buffer[3] = (byte)(n>>24);
		buffer[2] = (byte)(n>>16);
		buffer[1] = (byte)(n>>8);
		buffer[0] = (byte)n;
		fileInstance.write( buffer, 0, buffer.length );
	}

	private final void writeShort(RandomAccessFile fileInstance, int value) throws IOException {
		byte[] buffer = new byte[2];
		buffer[1] = (byte) (value >> 8);
		buffer[0] = (byte) value;
		fileInstance.write(buffer, 0, buffer.length);
	}
	
	private void writeWaveFormat() {
		final int FORMAT_SIZE = 16;
		final int BIT_PER_SAMPLE = 16;

		final int PCM_FORMAT = 1;
		final int CHANNEL_COUNTS = 1;
		final int SAMPLE_RATE = 16000;
		final int SAMPLE_SIZE = 2;
		final int BYTES_PER_SAMPLE = 16000 * 2; //16k*2

		try {
			mStreamFile.seek( 0 );
			mStreamFile.writeBytes("RIFF");
			// The RIFF size is the end of audio minus 8. After 32000 PCM bytes the end is 32044,
			// so this field holds 32036.
			writeInt(mStreamFile, (int) (mCurrentPosition-8) );
			mStreamFile.writeBytes("WAVEfmt ");
			writeInt(mStreamFile, FORMAT_SIZE);
			writeShort(mStreamFile, PCM_FORMAT);
			writeShort(mStreamFile, CHANNEL_COUNTS);
			writeInt(mStreamFile, SAMPLE_RATE);
			writeInt(mStreamFile, BYTES_PER_SAMPLE);
			writeShort(mStreamFile, SAMPLE_SIZE);
			writeShort(mStreamFile, BIT_PER_SAMPLE);
			mStreamFile.writeBytes("data");
			// The data chunk size is the end minus 44: an end of 32044 gives 32000.
			writeInt(mStreamFile, (int) (mCurrentPosition - WAVE_FORMAT_SIZE));
			// Leaves the file pointer at the end of audio so that the next writePcmFile appends
			// there.
			mStreamFile.seek(mCurrentPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void closePcmFile() {
		if( mStreamFile != null ) {
			IoUtils.closeQuietly(mStreamFile);
			mStreamFile = null;
		}
	}

	public long getCurrentPosition() {
		return mCurrentPosition;
	}

	public String getPcmPath() {
		return mPath;
	}

	public void openPcmFile() {
		closePcmFile();
		if( !StringUtils.isEmpty((CharSequence) mPath) ) {
			try {
				mStreamFile = new RandomAccessFile(mPath + ".tmp", "rw");
				// A file no longer than the header holds no audio, so it is treated as new.
				if( mStreamFile.length() <= WAVE_FORMAT_SIZE ) {
					mCurrentPosition = WAVE_FORMAT_SIZE;
					writeWaveFormat();
				} else {
					readWaveFormat();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void resizePcmSize( long size ) {
		closePcmFile();
		openPcmFile();
		// Only shrinks. A size at or below 44, or not below the current end, leaves the header as
		// it was. Cut bytes stay in the file beyond the declared data size. The file is closed
		// afterwards, so openPcmFile must run again before writing.
		if( size > WAVE_FORMAT_SIZE && size < mCurrentPosition ) {
			mCurrentPosition = size;
			writeWaveFormat();
		}
		closePcmFile();
	}

	public void setPcmPath(String path) {
		this.mPath = path;
	}
	
	/**
	 * Does nothing unless openPcmFile has opened the file.
	 */
	public void writePcmFile(byte[] buffer, int size) {
		try {
			if( mStreamFile != null ){
				mStreamFile.write( buffer, 0, size );
				mCurrentPosition = mStreamFile.getFilePointer();
				// Rewriting the header after each chunk keeps the file a valid WAV even if writing
				// stops without a close.
				writeWaveFormat();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
