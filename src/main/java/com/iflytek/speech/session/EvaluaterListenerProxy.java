/*
 * Forwards each evaluation callback to the caller's listener on the main thread. Every method
 * packs its arguments into a Message for an EvaluaterMessageHandler built on the main looper. The
 * what codes (0 end, 1 buffer, 2 begin, 3 end of speech, 4 results, 5 cancel) must match that
 * handler's switch. onEnd and onCancel also abandon audio focus, using the session's audioFocus
 * flag as it stands at callback time.
 */
package com.iflytek.speech.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.msc.recognize.RecognizeSession;
import com.iflytek.msc.util.AudioFocusHelper;
import com.iflytek.msc.util.DataWriter;
import com.iflytek.msc.util.DebugLog;
import com.iflytek.speech.EvaluaterListener;
import com.iflytek.speech.SpeechError;

final class EvaluaterListenerProxy implements EvaluaterListener {

    public EvaluaterListenerProxy(EvaluaterSession session,
            EvaluaterListener listener) {
		this.session = session;
        this.listener = null;
        this.handler = new EvaluaterMessageHandler(this,
				Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void onBeginOfSpeech() {
    	DebugLog.log("onBeginOfSpeech");
        Message msg = handler.obtainMessage(2, 0, 0, null);
        handler.sendMessage(msg);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Message msg = handler.obtainMessage(1, buffer);
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
    	AudioFocusHelper.abandonFocus(session.context, session.audioFocus);
        Message msg = handler
                .obtainMessage(5);
        handler.sendMessage(msg);
    }

    @Override
    public void onEnd(SpeechError error) {
    	final String key = "aap";
		// currentSession is null-checked because EvaluaterSession also calls onEnd on its
		// unavailable path, where no new session is built. A non-empty aap value is passed to
		// DataWriter together with the recorded audio.
		String param = session.currentSession == null ? null : session.currentSession.getConfig().get(key);
		if (!TextUtils.isEmpty(param)) {
			DataWriter.write(((RecognizeSession)session.currentSession).getRecordData(), param);
		}
		AudioFocusHelper.abandonFocus(session.context, session.audioFocus);
		Message msg = handler.obtainMessage(0,error);
		handler.sendMessage(msg);
	}

    @Override
    public void onEndOfSpeech() {
        Message msg = handler.obtainMessage(3, 0, 0, null);
        handler.sendMessage(msg);
    }

    @Override
    public void onResults(String result, boolean isLast) {
        // isLast travels in arg1 as 1 or 0.
        Message msg = handler.obtainMessage(4,
                isLast ? 1 : 0, 0, result);
        handler.sendMessage(msg);
    }

    private Handler handler;
    EvaluaterListener listener;
    final EvaluaterSession session;
}
