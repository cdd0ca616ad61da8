/*
 * Runs on the looper it is given, which the proxy sets to the main looper. It turns each Message
 * posted by EvaluaterListenerProxy back into the matching EvaluaterListener call, reading the
 * isLast flag for results from arg1.
 */
package com.iflytek.speech.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

class EvaluaterMessageHandler extends Handler {

	EvaluaterMessageHandler(EvaluaterListenerProxy Listener, Looper looper) {
		super(looper);
		proxy = Listener;
	}

	@Override
	public void handleMessage(Message msg) {

		// A null listener drops every message.
		if (proxy.listener == null) {
			return;
		}

		switch (msg.what) {
		case 2:
			proxy.listener.onBeginOfSpeech();
			break;
		case 1:
			proxy.listener.onBufferReceived((byte[]) msg.obj);
			break;
		case 3:
			proxy.listener.onEndOfSpeech();
			break;
		case 4:
			proxy.listener.onResults((String) msg.obj, msg.arg1 == 1);
			break;
		case 0:
			proxy.listener.onEnd((SpeechError) msg.obj);
			break;
		case 5:
			proxy.listener.onCancel();
			break;
		}
		super.handleMessage(msg);
	}
	
	final EvaluaterListenerProxy proxy;
}
