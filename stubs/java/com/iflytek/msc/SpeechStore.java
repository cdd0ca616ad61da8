/*
 * Part of the speech SDK stand-in (the vendor's cloud can't be had): where the stand-in cloud
 * keeps each evaluated recording, Speex-encoded as the cloud hands it back, under its snd_id.
 * SpeechEvaluater puts a recording here (putPcm) when a session ends; MSC.QMSPDownload/
 * QMSPGetResult and the local server's audio endpoint read it back (get).
 */
package com.iflytek.msc;

import android.util.Log;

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

	/**
	 * Keeps a recording given as 16 kHz mono 16-bit PCM, Speex-encoded through JniSpeex, under
	 * its snd_id. Nothing is kept without an id or without the codec.
	 */
	public static void putPcm(String sndId, byte[] pcm) {
		if (sndId == null || sndId.length() == 0) {
			return;
		}
		try {
			JniSpeexOut out = new JniSpeexOut();
			if (JniSpeex.EncodeInit(1, out) != 0) {
				return;
			}
			int handle = out.handle;
			if (JniSpeex.Encode(handle, pcm, pcm.length, 0, (short) 1, out) == 0
					&& out.speexdata != null) {
				byte[] speex = new byte[out.speexdatalen];
				System.arraycopy(out.speexdata, 0, speex, 0, speex.length);
				put(sndId, speex);
			}
			JniSpeex.EncodeFini(handle);
		} catch (LinkageError e) {
			Log.w("SpeechStore", "speex codec missing, recording not kept", e);
		}
	}

	/** The Speex data kept under this snd_id, or null when there is none. */
	public static byte[] get(String sndId) {
		return sndId == null ? null : sRecordings.get(sndId);
	}
}
