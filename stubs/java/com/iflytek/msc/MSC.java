/*
 * Stand-in for the speech SDK's MSC entry points (the vendor's cloud can't be had): the download
 * of a kept recording. QMSPDownload opens the recording kept in SpeechStore under the given id;
 * QMSPGetResult then hands it back in chunks, and null once it is all read.
 */
package com.iflytek.msc;

public class MSC {

	/** Error code of a download whose id holds no recording. */
	private static final int ERROR_NO_DATA = 10114;

	private static final int CHUNK_SIZE = 4096;

	private static byte[] sData;

	private static int sPosition;

	public static synchronized int QMSPDownload(byte[] params, byte[] id) {
		sData = SpeechStore.get(new String(id));
		sPosition = 0;
		return sData == null ? ERROR_NO_DATA : 0;
	}

	public static synchronized byte[] QMSPGetResult(MSCSessionInfo info) {
		info.errorcode = 0;
		if (sData == null || sPosition >= sData.length) {
			info.rsltstatus = 5;
			sData = null;
			return null;
		}
		int size = Math.min(CHUNK_SIZE, sData.length - sPosition);
		byte[] chunk = new byte[size];
		System.arraycopy(sData, sPosition, chunk, 0, size);
		sPosition += size;
		info.rsltstatus = sPosition < sData.length ? 2 : 5;
		return chunk;
	}
}
