package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import TalviVo.main.AppMp3Player;
import TalviVo.main.Mp3PlayerHelper;

import java.io.File;
import java.util.Timer;

/**
 * Plays a raw resource or a Uri through a MediaPlayer, reports the position every 200 ms while
 * playing (ProgressTask) and the completion on the main looper (PlaybackHandler). A source that
 * cannot be opened leaves mediaPlayer null: start() then completes at once, so callers waiting
 * for the end go on.
 */
public class AudioPlayer implements PlaybackHelper, MediaPlayer.OnCompletionListener
{
	private static final int PROGRESS_PERIOD = 200;

	MediaPlayer mediaPlayer = null;
	boolean playing = false;
	ProgressListener progressListener = null;
	private CompletionListener completionListener = null;
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = null;
	private Timer progressTimer = null;
	private final PlaybackHandler handler = new PlaybackHandler(this, Looper.getMainLooper());

	private AudioPlayer(MediaPlayer mediaPlayer)
	{
		this.mediaPlayer = mediaPlayer;
		if (mediaPlayer != null)
		{
			mediaPlayer.setOnCompletionListener(this);
		}
	}

	/**
	 * A player of a raw resource (e.g. R.raw.tone_start).
	 */
	public static AudioPlayer create(Context context, int resId)
	{
		return new AudioPlayer(MediaPlayer.create(context, resId));
	}

	/**
	 * A player of uri. With stream true and an http uri, a uri that FileCache holds plays from the
	 * cached file (seeking and pausing work); the first playback, while FileCache downloads it,
	 * goes through the streaming Mp3PlayerHelper when the native MP3 decoder is present. Otherwise
	 * (e.g. a recording's wav file) a MediaPlayer plays the uri itself.
	 */
	public static PlaybackHelper create(Context context, Uri uri, boolean stream)
	{
		if (stream && "http".equals(uri.getScheme()))
		{
			String cachedPath = FileCache.getInstance().getCachedPath(context, uri.toString());
			if (cachedPath != null)
			{
				uri = Uri.fromFile(new File(cachedPath));
			}
			else if (AppMp3Player.isNativeLoaded())
			{
				return Mp3PlayerHelper.create(context, uri);
			}
		}
		MediaPlayer mediaPlayer = new MediaPlayer();
		try
		{
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.prepare();
		}
		catch (Exception e)
		{
			Logger.error("AudioPlayer", "cannot open " + uri + ": " + e);
			mediaPlayer.release();
			mediaPlayer = null;
		}
		return new AudioPlayer(mediaPlayer);
	}

	public void setOnCompletionListener(CompletionListener listener)
	{
		this.completionListener = listener;
	}

	@Override
	public void setCompletionListener(CompletionListener listener)
	{
		setOnCompletionListener(listener);
	}

	@Override
	public void setSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener)
	{
		this.seekCompleteListener = listener;
		if (mediaPlayer != null)
		{
			mediaPlayer.setOnSeekCompleteListener(listener);
		}
	}

	@Override
	public void setProgressListener(ProgressListener listener)
	{
		this.progressListener = listener;
	}

	@Override
	public int getPosition()
	{
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration()
	{
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	public void start()
	{
		if (mediaPlayer == null)
		{
			handler.sendEmptyMessage(1);
			return;
		}
		mediaPlayer.start();
		playing = true;
		if (progressTimer == null)
		{
			progressTimer = new Timer();
			progressTimer.schedule(new ProgressTask(this), PROGRESS_PERIOD, PROGRESS_PERIOD);
		}
	}

	@Override
	public void play()
	{
		start();
	}

	@Override
	public void pause()
	{
		if (mediaPlayer != null && playing)
		{
			mediaPlayer.pause();
		}
		playing = false;
	}

	@Override
	public void resume()
	{
		if (mediaPlayer != null && !playing)
		{
			mediaPlayer.start();
			playing = true;
		}
	}

	@Override
	public void stop()
	{
		if (mediaPlayer != null && playing)
		{
			mediaPlayer.stop();
		}
		playing = false;
		stopTimer();
	}

	@Override
	public void release()
	{
		stop();
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Seeking a player with no source completes the seek at once.
	 */
	@Override
	public void seekTo(int position)
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.seekTo(position);
		}
		else if (seekCompleteListener != null)
		{
			seekCompleteListener.onSeekComplete(null);
		}
	}

	private void stopTimer()
	{
		if (progressTimer != null)
		{
			progressTimer.cancel();
			progressTimer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		handler.sendEmptyMessage(1);
	}

	/**
	 * Message 1 of PlaybackHandler, on the main looper: playback has ended.
	 */
	void handleTick()
	{
		playing = false;
		stopTimer();
		if (completionListener != null)
		{
			completionListener.onCompletion(this);
		}
	}
}
