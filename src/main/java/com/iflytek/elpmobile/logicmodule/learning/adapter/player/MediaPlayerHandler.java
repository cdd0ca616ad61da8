/*
 * Runs an audio player on an Android Handler, so play, range-play, pause, resume, stop and release
 * requests arrive as messages and run one at a time in handleMessage. A play request builds a new
 * player from the stored Uri, or keeps an MP3 player that is still preparing, and seeks to the
 * start position. The seek-complete callback then posts a message that starts playback and reports
 * Playing. Progress callbacks are forwarded, and when an end position is set they stop playback
 * once that position is reached. mCurrentPos and mEndPos are shared by these paths and are reset
 * by completion, stop or release.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.utils.AudioPlayer;
import com.iflytek.elpmobile.utils.CompletionListener;
import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.PlaybackHelper;
import com.iflytek.elpmobile.utils.PositionInfo;
import com.iflytek.elpmobile.utils.ProgressListener;

import TalviVo.main.Mp3PlayerHelper;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerHandler extends Handler implements MediaPlayer.OnSeekCompleteListener, CompletionListener, ProgressListener
{
	private static final String TAG = "MediaPlayerHandler";
	
	public static final int MSG_MEDIA_PLAY = 0;
	
	public static final int MSG_MEDIA_PLAY_RANGE = 1;
	
	public static final int MSG_MEDIA_PAUSE = 2;
	
	public static final int MSG_MEDIA_STOP = 3;
	
	public static final int MSG_MEDIA_COMPLETION = 4;
	
	public static final int MSG_MEDIA_RELEASE = 5;
	
	public static final int MSG_CONTINU_PLAY = 6;
	
	private static final int MSG_MEDIA_SEEK_END = 11;

	public static final int MSG_CURRENTPOS = 12;
	
	/**
	 * Stores the source as a Uri for the next player that is built. The duration is given in
	 * seconds and kept in milliseconds, truncated, so 2.5 becomes 2500; a value of 0 keeps the
	 * player's own reported duration in use.
	 */
	public void setAudioUri(String path, float duration)
	{
		mUri = Uri.parse(path);
		mDuration = (int)(duration * 1000);//秒转化成毫秒
	}
	
	/**
	 * Sets the start position for the next MSG_MEDIA_PLAY; it does not move a player that is
	 * already playing.
	 */
	public void setCurrentPos(int mCurrentPos)
	{
		this.mCurrentPos = mCurrentPos;
	}

	private PositionInfo mPosition;
	private OnMediaPlayerStatusListener mMediaPlayerStatusListener;
	/**
	 * End of a range play in milliseconds; 0 means no end, so OnProgress never stops playback
	 * early.
	 */
	private int mEndPos;
	private FileDescriptor mFD;
	/**
	 * Last known position in milliseconds, saved on pause and used as the seek start of the next
	 * MSG_MEDIA_PLAY.
	 */
	private int mCurrentPos;
	private Uri mUri;
	private int mDuration;
	private ProgressListener mProgressListener;
	private PlaybackHelper mPlayer = null;
	/**
	 * Lock held while the player is built from mUri and while setDataSource writes its fields.
	 */
	private Object mDataSourceLockObj;
	private Context mContext ;

	MediaPlayerHandler(Context ctx){
		this.mContext = ctx;
		mDataSourceLockObj = new Object();
	}
	private void callBackStatus(MediaPlayerStatus status, Object data){
		if(this.mMediaPlayerStatusListener != null){
			this.mMediaPlayerStatusListener.onStatus(status, data);
		}
	}
	/**
	 * Resumes the existing player in place, with no rebuild and no seek, unlike MSG_MEDIA_PLAY.
	 */
	private void continue_play() {
        if (mPlayer == null) {
            Logger.error(TAG, "continue_play    mPlayer == null! return");
            return;
        }
        mCurrentPos = mPlayer.getPosition();
        mPlayer.resume();
        this.callBackStatus(MediaPlayerStatus.Continue, null);
        Logger.info(TAG, "player_pause");
    }
	/**
	 * Releases any current player before building a new one, so at most one player is held.
	 * Returns false when no Uri is set or creation yields null; only a non-null player is given
	 * this handler as its completion, seek and progress listener.
	 */
	private boolean createMediaPlayerHelper() {
        releaseCurrentPlayer();
		synchronized (mDataSourceLockObj) {
			if (mUri != null) {
				mPlayer = AudioPlayer.create(mContext, mUri, true);
			} else {
				return false;
			}
		}
        if (mPlayer != null) {
            mPlayer.setCompletionListener(this);
            mPlayer.setSeekCompleteListener(this);
            mPlayer.setProgressListener(this);
            return true;
        } else {
            return false;
        }
    }
	/**
	 * Clearing both positions makes the next MSG_MEDIA_PLAY start from 0 with no end.
	 */
	private void player_completion() {
	    mCurrentPos = 0;
	    mEndPos = 0;
	    this.callBackStatus(MediaPlayerStatus.Completion, null);
	    Logger.info(TAG, "player_completion");
	}
	private void player_pause() {
        if (mPlayer == null) {
            Logger.error(TAG, "player_pause    mPlayer == null! return");
            return;
        }
        mCurrentPos = mPlayer.getPosition();
        mPlayer.pause();
        this.callBackStatus(MediaPlayerStatus.Pause, null);
        Logger.info(TAG, "player_pause");
    }
	/**
	 * Reports Playing with a list holding the current position, the duration and the end position
	 * in milliseconds. If the player reports exactly 100000 and setAudioUri gave a positive
	 * duration, that duration is used instead, so 100000 with mDuration 2500 reports 2500.
	 */
	private void player_play() {
	    if (mPlayer == null) {
	        return;
	    }
	    
	    List<Integer> list = new ArrayList<Integer>();
	    list.add(mPlayer.getPosition());
	    
	    int duration = mPlayer.getDuration();
	    if (100000 == duration && mDuration > 0) {
	    	duration = mDuration;
	    }
	    
	    list.add(duration);
	    list.add(mEndPos);
	    
	    mPlayer.play();
	      
	    this.callBackStatus(MediaPlayerStatus.Playing, list);
	    Logger.info(TAG, "player_play");
	}
	private void player_release() {
	    mCurrentPos = 0;
	    mEndPos = 0;
	    releaseCurrentPlayer();
	    this.callBackStatus(MediaPlayerStatus.Release, null);
	    Logger.info(TAG, "player_release");
	}
	/**
	 * An MP3 player still preparing is kept and seeked as it is; otherwise a new player is built,
	 * and an Error status ends the request if that fails. Playback starts only after
	 * onSeekComplete posts MSG_MEDIA_SEEK_END.
	 */
	private void player_seekRange(int start, int end) {
	    if ((mPlayer instanceof Mp3PlayerHelper) && !((Mp3PlayerHelper) mPlayer).isPrepared()) {//等待mp3初始化
	        
	    } else if (!createMediaPlayerHelper()) {
	        this.callBackStatus(MediaPlayerStatus.Error, null);
	        return;
	    }
	    this.mEndPos = end;
	    mPlayer.seekTo(start);
	}
	/**
	 * Keeps mEndPos, while player_release clears it too; in both cases the player is dropped, so
	 * the next play rebuilds it.
	 */
	private void player_stop() {
	    mCurrentPos = 0;
	    releaseCurrentPlayer();
	    this.callBackStatus(MediaPlayerStatus.Stop, null);
	    Logger.info(TAG, "player_stop");
    }
	private void releaseCurrentPlayer() {
	    if (mPlayer != null) {
	        mPlayer.stop();
	        mPlayer.release();
	        // a released player is not one still preparing: the next play builds a new one
	        mPlayer = null;
	    }
	}

	/**
	 * With a range end of 5000 ms, a progress tick at position 5010 posts MSG_MEDIA_STOP and
	 * reports onRangePlayEnd; an end of 0 skips this check.
	 */
	@Override
	public void OnProgress(int progress) {
		if (this.mProgressListener != null) {
			this.mProgressListener.OnProgress(progress);
		}
		
        if (0 != mEndPos && mPlayer != null && mEndPos <= mPlayer.getPosition()) {
        	this.sendEmptyMessage(MSG_MEDIA_STOP);
            if(mMediaPlayerStatusListener!=null)
            	mMediaPlayerStatusListener.onRangePlayEnd();
        }
	}
	
	/**
	 * After the requested action, a PlayerStatusChangedDelegate carried in msg.obj gets
	 * syncAction, so it runs once the request has been carried out.
	 */
	@Override
	public synchronized void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_MEDIA_PLAY:
			{
				this.player_seekRange(mCurrentPos, 0);
			}break;
			case MSG_CONTINU_PLAY:{
				continue_play();
				break;
			}
			case MSG_MEDIA_PLAY_RANGE:
			{
				this.player_seekRange(msg.arg1, msg.arg2);
			}break;
			case MSG_MEDIA_PAUSE:
			{
				this.player_pause();
			}break;
			case MSG_MEDIA_STOP:
			{
				this.player_stop();
			}break;
			case MSG_MEDIA_RELEASE:
			{
				this.player_release();
			}break;
			case MSG_MEDIA_COMPLETION:{
				this.player_completion();
			}break;
				
			case MSG_MEDIA_SEEK_END:{
				this.player_play();
			}break;

			case MSG_CURRENTPOS:{
				this.setCurrentPos(msg.arg1);
			}
		}
		
		if (null != msg.obj)
		{
			PlayerStatusChangedDelegate delegate = null;
			if(msg.obj instanceof PlayerStatusChangedDelegate)
				delegate =(PlayerStatusChangedDelegate) msg.obj;
			
			if(null != delegate)
				delegate.syncAction();
		}
	}

	/**
	 * Posts a message instead of handling completion directly, so completion is processed in order
	 * with the other messages.
	 */
	@Override
	public void onCompletion(AudioPlayer ap) {
	    
		 this.sendEmptyMessage(MSG_MEDIA_COMPLETION);

	}
	
	/**
	 * Links seeking to playing: the posted MSG_MEDIA_SEEK_END is handled by calling player_play.
	 */
	@Override
	public void onSeekComplete(MediaPlayer arg0) {

		this.callBackStatus(MediaPlayerStatus.SeekComplete, null);
		Message msg = this.obtainMessage(MSG_MEDIA_SEEK_END);
		msg.arg1 = mEndPos;
		this.sendMessage(msg);
	}
	
	public void setDataSource(FileDescriptor fd, PositionInfo position)
	{
		synchronized (mDataSourceLockObj) {
			this.mFD = fd;
			this.mPosition = position;
		}
	}
	
	public void setOnProgressListener(ProgressListener listener)
	{
		this.mProgressListener = listener;
	}
	
	public void setOnMediaPlayerStatusListener(OnMediaPlayerStatusListener listener)
	{
		this.mMediaPlayerStatusListener = listener;
	}

	/**
	 * Statuses passed to onStatus; in this class Playing carries the position, duration and end
	 * list, and every other status carries null.
	 */
	public enum MediaPlayerStatus
	{
		Idle,
		
		SeekComplete,
		
		Playing,
		
		Pause,
		
		Continue,//继续播放
		
		Stop,
		
		Completion,
		
		Release,
		
		Error, 
		
		WarningCompletion,//播放结束#错误特例
		
		SeekPending;
	}

	public interface OnMediaPlayerStatusListener {

		/**
		 * Callback MediaPlayer operation results
		 * @param status MediaPlayer status
		 * @param obj The data carrier,can be null.
		 */
		void onStatus(MediaPlayerStatus status, Object obj);
		
		/**
		 * MediaPlayer progress change callback
		 * @param position MediaPlayer current progress
		 */
		void OnProgress(int position);
		
		void onRangePlayEnd();
	}

	public interface PlayerStatusChangedDelegate
	{
		/*
		 * 异步操作
		 */
		public void syncAction();
	}
	
}
