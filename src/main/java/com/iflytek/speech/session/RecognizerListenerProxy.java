/*
 * Forwards each recognition callback to the caller's RecognizerListener on the main thread by
 * posting a Message to a RecognizerMessageHandler on the main looper. The codes must match that
 * handler's switch: 0 end, 1 volume in arg1, 2 begin, 3 end of speech, 4 results with isLast in
 * arg1, 5 cancel, 6 event. onEnd and onCancel abandon audio focus with the session's audioFocus
 * flag before posting.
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
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

final class RecognizerListenerProxy implements RecognizerListener {

    public RecognizerListenerProxy(RecognizerSession session,
            RecognizerListener listener) {
        this.session = session;
        this.listener = null;
        this.handler = new RecognizerMessageHandler(this,
                Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void onBeginOfSpeech() {
        DebugLog.log("onBeginOfSpeech");
        Message msg = handler
                .obtainMessage(2, 0, 0, null);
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
        // A non-empty aap value in the session config causes the recorded audio to be written
        // through DataWriter before the end is posted.
        String param = session.currentSession.getConfig().get(key);
        if (!TextUtils.isEmpty(param)) {
            DataWriter.write(((RecognizeSession)session.currentSession).getRecordData(), param);
        }
        AudioFocusHelper.abandonFocus(session.context, session.audioFocus);
        Message msg = handler.obtainMessage(0, error);
        handler.sendMessage(msg);
    }

    @Override
    public void onEndOfSpeech() {
        Message msg = handler
                .obtainMessage(3, 0, 0, null);
        handler.sendMessage(msg);
    }

    @Override
    public void onEvent(int arg0, int arg1, int arg2, String arg3) {
        // The outer message's what must be 6 to route it, so the event's own what, two ints and
        // text ride in a plain inner Message stored as obj. That inner message is never sent
        // itself, only carried.
        Message msg = new Message();
        msg.what = arg0;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = arg3;
        msg = handler.obtainMessage(6, 0, 0, msg);
        handler.sendMessage(msg);
    }

    @Override
    public void onResults(ArrayList results, boolean isLast) {
        Message msg = handler.obtainMessage(4,
                isLast ? 1 : 0, 0, results);
        handler.sendMessage(msg);
    }

    @Override
    public void onVolumeChanged(int v) {
        Message msg = handler.obtainMessage(1, v,
                0, null);
        handler.sendMessage(msg);
    }

    private Handler handler;
    RecognizerListener listener;
    final RecognizerSession session;
}
