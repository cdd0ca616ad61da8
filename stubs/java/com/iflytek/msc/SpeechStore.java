/*
 * Part of the speech SDK stand-in (the vendor's cloud can't be had): where the stand-in cloud
 * keeps each evaluated recording, Speex-encoded as the cloud hands it back, under its snd_id.
 * SpeechEvaluater puts a recording here when a session ends; MSC.QMSPDownload/QMSPGetResult and
 * the local server's audio endpoint read it back.
 */
package com.iflytek.msc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SpeechStore {

	private static final Map<String, byte[]> sRecordings = new ConcurrentHashMap<String, byte[]>();

	private SpeechStore() {
	}

	/** Keeps the Speex data of one recording under its snd_id, replacing an older one. */
	public static void put(String sndId, byte[] speex) {
		sRecordings.put(sndId, speex);
	}

	/** The Speex data kept under this snd_id, or null when there is none. */
	public static byte[] get(String sndId) {
		return sndId == null ? null : sRecordings.get(sndId);
	}
}
