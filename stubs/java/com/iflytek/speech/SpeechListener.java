/*
 * Stand-in for the speech SDK's SpeechListener (the vendor's SDK can't be had): the listener of
 * SpeechUser.login.
 */
package com.iflytek.speech;

import android.os.Bundle;

public interface SpeechListener {

	void onEnd(SpeechError error);

	void onEvent(int eventId, Bundle params);

	void onData(byte[] data);
}
