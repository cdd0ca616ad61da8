/*
 * Stand-in for the speech SDK's EvaluaterListener (the vendor's evaluation SDK can't be had):
 * the callbacks of one evaluation session, delivered on the main looper by SpeechEvaluater.
 */
package com.iflytek.speech;

public interface EvaluaterListener {

	void onBeginOfSpeech();

	void onBufferReceived(byte[] buffer);

	void onEndOfSpeech();

	void onResults(String result, boolean isLast);

	void onEnd(SpeechError error);

	void onCancel();
}
