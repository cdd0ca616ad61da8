/*
 * Receives an int position; ProgressTask passes the player's current position.
 */
package com.iflytek.elpmobile.utils;

public interface ProgressListener
{
	public void OnProgress(int current);
}
