/*
 * Receives an evaluation session's notifications: recording start and stop, engine events, audio
 * level, recognition, track and bound results, the close, OK and cancel outcomes, and end of
 * audio. Every method except onStartRecord, onStopRecord, onAudioLevel and onEndAudio is passed
 * the AiET instance it concerns.
 */
package com.iflytek.elpmobile.engines.spell.interfaces;

import com.iflytek.elpmobile.engines.spell.impl.AiET;
import com.iflytek.elpmobile.engines.spell.impl.AiET.AiETBoundInfo;
import com.iflytek.elpmobile.engines.spell.impl.AiET.AiETRecResult;
import com.iflytek.elpmobile.engines.spell.impl.AiET.AiETTrackInfo;

public interface ISpellCallback {

	public void onStartRecord( long size );

	public void onStopRecord();
	
	public void onEvent(AiET eval, int event, int param, int user);
	
	public void onAudioLevel(int level);

	public void onRecResult(AiET eval, AiETRecResult result);

	public void onTrackInfo(AiET eval, AiETTrackInfo[] trackInfo);

	public void onBoundInfo(AiET eval, AiETBoundInfo boundInfo);

	public void evalClose(AiET eval, int errorID);

	public void evalOK(AiET eval);

	public void evalCancel(AiET eval);
	
	public void onEndAudio();
	
}
