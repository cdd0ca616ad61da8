package com.iflytek.elpmobile.utils;

import android.media.MediaPlayer;

/**
 * A player of one audio source, driven by MediaPlayerHandler; positions are in milliseconds.
 */
public interface PlaybackHelper
{
	void setCompletionListener(CompletionListener listener);

	void setSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);

	void setProgressListener(ProgressListener listener);

	int getPosition();

	int getDuration();

	void play();

	void pause();

	void resume();

	void stop();

	void release();

	void seekTo(int position);
}
