/*
 * Receives control requests and forwards them to a MediaPlayerHandler, mostly by posting message
 * codes so the player acts on its own Looper thread. The handler is held weakly, and play, pause,
 * stop, continueToPlay and playRange drop the request once it has been collected.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.player;

import android.os.Message;

import java.lang.ref.WeakReference;

public class JsCallAndroidHandler {
	private WeakReference<MediaPlayerHandler> mMediaHandlerRef;

	public JsCallAndroidHandler(MediaPlayerHandler handler) {
		mMediaHandlerRef = new WeakReference<MediaPlayerHandler>(handler);
	}

	// ==============================
	// 以下是供js servece调用
	// ==============================
	public void loadAudio(String sUrl) {

	}

	public void ScrollBarEnabled(boolean isEnable) {

	}

	public void play() {
		MediaPlayerHandler mediaPlayerHandler = mMediaHandlerRef.get();
		if (mediaPlayerHandler != null) {
			mediaPlayerHandler.sendEmptyMessage(MediaPlayerHandler.MSG_MEDIA_PLAY);
		}

	}

	public void pause() {
		MediaPlayerHandler mediaPlayerHandler = mMediaHandlerRef.get();
		if (mediaPlayerHandler != null) {
			mediaPlayerHandler.sendEmptyMessage(MediaPlayerHandler.MSG_MEDIA_PAUSE);
		}
	}

	public void stop() {
		MediaPlayerHandler mediaPlayerHandler = mMediaHandlerRef.get();
		if (mediaPlayerHandler != null) {
			mediaPlayerHandler.sendEmptyMessage(MediaPlayerHandler.MSG_MEDIA_STOP);
		}
	}

	public void continueToPlay() {
		MediaPlayerHandler mediaPlayerHandler = mMediaHandlerRef.get();
		if (mediaPlayerHandler != null) {
			mediaPlayerHandler.sendEmptyMessage(MediaPlayerHandler.MSG_CONTINU_PLAY);
		}
	}

	/**
	 * Start and end travel in arg1 and arg2 of MSG_MEDIA_PLAY_RANGE.
	 */
	public void playRange(int fromSec, int toSec) {
		MediaPlayerHandler mediaPlayerHandler = mMediaHandlerRef.get();
		if (mediaPlayerHandler != null) {
			// obtainMessage takes a pooled Message already targeted at this handler with what set;
			// playRange(3, 8) sends arg1 = 3 and arg2 = 8.
			Message msg = mediaPlayerHandler.obtainMessage(MediaPlayerHandler.MSG_MEDIA_PLAY_RANGE);
			msg.arg1 = fromSec;
			msg.arg2 = toSec;
			mediaPlayerHandler.sendMessage(msg);
		}
	}

	public void setAudioUri(String sUri, float fVolume) {
        MediaPlayerHandler handler = mMediaHandlerRef.get();
        // Unlike the other requests, this calls the handler directly on the caller's thread
        // instead of queuing a message.
        handler.setAudioUri(sUri, fVolume);
	}
}
