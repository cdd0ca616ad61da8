/*
 * Declares one callback, onCompletion, which receives the AudioPlayer it concerns.
 */
package com.iflytek.elpmobile.utils;

public interface CompletionListener
{
	void onCompletion(AudioPlayer player);
}
