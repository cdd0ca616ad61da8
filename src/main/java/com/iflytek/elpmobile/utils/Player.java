package com.iflytek.elpmobile.utils;

import android.media.MediaPlayer;

/**
 * A PCM player playing frames through an AudioTrack (utils.audio.AudioPlayer).
 */
public interface Player
{
	int getNotificationPeriod();

	void setNotificationPeriod(int period);

	void setSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);

	void setProgressListener(CompletionListener listener);

	void setErrorListener(ProgressListener listener);

	int getFrameCount();

	void play();

	void pause();

	void resume();

	void stop();

	void release();
}
