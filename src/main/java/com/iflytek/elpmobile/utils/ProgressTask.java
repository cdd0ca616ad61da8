/*
 * A TimerTask that, each time it runs, sends the media player's current position to the progress
 * listener while the player is playing. It skips the call when the listener or the player is null.
 */
package com.iflytek.elpmobile.utils;

import java.util.TimerTask;

/**
 * 音频播放进度计时。
 * 在播放状态下分发进度事件。
 */
class ProgressTask extends TimerTask {
	
	final AudioPlayer owner;
	
	ProgressTask(AudioPlayer owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		if( owner.playing && 
				owner.progressListener != null &&
				owner.mediaPlayer != null ){						
			
			owner.progressListener.OnProgress(owner.mediaPlayer.getCurrentPosition());
		}
		
	}

}
