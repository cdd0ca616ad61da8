/*
 * Receives recorded PCM; only the first len bytes of data are valid.
 */
package com.iflytek.elpmobile.utils.audio;

public interface RecordDataListener {
	public void hasRecordData(byte[] data, int len);
}
