/*
 * Runs on the given looper and turns each Message posted by RecognizerListenerProxy back into the
 * matching RecognizerListener call. It reads volume and the isLast flag from arg1 and unpacks
 * events from an inner Message.
 */
package com.iflytek.speech.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

class RecognizerMessageHandler extends Handler {

	RecognizerMessageHandler(RecognizerListenerProxy Listener,
			Looper looper) {
		super(looper);
		proxy = Listener;
	}

	@Override
	public void handleMessage(Message msg) {

		// A null listener drops every message, so nothing posted is delivered.
		if (proxy.listener == null) {
			return;
		}

		switch (msg.what) {

		case 2:
			proxy.listener.onBeginOfSpeech();
			break;
		case 1:
			proxy.listener.onVolumeChanged(msg.arg1);
			break;
		case 3:
			proxy.listener.onEndOfSpeech();
			break;
		case 4:
			// arg1 equal to 1 marks the final result batch.
			proxy.listener.onResults((ArrayList) msg.obj, msg.arg1 == 1);
			break;
		case 0:
			proxy.listener.onEnd((SpeechError) msg.obj);
			break;
		case 6:
			// the event fields travel wrapped in an inner message
			Message subMsg = (Message) msg.obj;
			proxy.listener.onEvent(subMsg.what, subMsg.arg1, subMsg.arg2,
					(String) subMsg.obj);
			break;
		case 5:
			proxy.listener.onCancel();
			break;
		}
		super.handleMessage(msg);
	}

	final RecognizerListenerProxy proxy;
}
