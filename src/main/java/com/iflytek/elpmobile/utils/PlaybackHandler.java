/*
 * Runs on the given Looper, passing messages with what == 1 to AudioPlayer.handleTick and ignoring
 * all others.
 */
package com.iflytek.elpmobile.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlaybackHandler extends Handler
{	
	final AudioPlayer owner;

	public PlaybackHandler(AudioPlayer owner, Looper looper)
	{
		super(looper);
		this.owner = owner;
	}
	
	@Override
	public void handleMessage( Message msg )
	{	
		switch( msg.what )
		{
		case 1:
			owner.handleTick();
			break;						
		}
	}
	
}
