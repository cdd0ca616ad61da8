/*
 * Receives synthesis callbacks for a SynthesizerProxy and relays progress and errors to the
 * proxy's listener. Each audio frame goes into the proxy's buffer, and the PcmPlayer starts once,
 * on the first frame that leaves enough buffered for the threshold.
 */
package com.iflytek.speech.session;

import com.iflytek.ad.EventStore;
import com.iflytek.record.PcmPlayer;
import com.iflytek.speech.SynthesizerListener;
import com.iflytek.speech.SpeechError;

import java.io.IOException;
import java.util.ArrayList;

class SynthesizerListenerAdapter implements SynthesizerListener {
	SynthesizerListenerAdapter(SynthesizerProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onEnd(SpeechError err) {
		// A null error is ignored, so a normal end neither reaches the listener nor stops the
		// player here.
		if (proxy.listener != null && err != null) {
			proxy.listener.onEnd(err);
			proxy.player.stop();
		}
	}

	@Override
	public void onFrame(ArrayList arraylist, int callbackCode, int fin, int dataId, String jsonParam) {
		if (proxy.listener != null) {
			proxy.listener.onBufferPercent(callbackCode, fin, dataId, jsonParam);
		}

		EventStore.get("tts").add("rsp");

		try {
			proxy.buffer.write(arraylist, callbackCode, fin, dataId);
			// start playback once enough audio has been buffered
			if (!proxy.playStarted && proxy.player.getState() == PcmPlayer.PLAY_STATE.INIT
					&& proxy.buffer.hasEnough(proxy.threshold)) {
				// Setting playStarted together with the INIT check keeps play from being called a
				// second time.
				proxy.playStarted = true;
				proxy.player.play(proxy.buffer, proxy.playConfig);
				if (null != proxy.listener) {
					proxy.listener.onPlayBegin();
				}
				EventStore.get("tts").add("tts.onplay");
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A buffer write failure is reported as an error, which also stops the player when a
			// listener is set, before the proxy is released.
			onEnd(new SpeechError(14, 30000));
			proxy.release();
		}

	}

	final SynthesizerProxy proxy;

	@Override
	public void onPause() {
	}

}
