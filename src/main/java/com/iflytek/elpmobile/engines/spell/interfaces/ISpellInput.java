/*
 * Drives an evaluation from the caller's side. The caller sets integer parameters, starts with an
 * evaluation type and text, stops or terminates, and reads back the text, error entries and final
 * score.
 */
package com.iflytek.elpmobile.engines.spell.interfaces;

import com.iflytek.elpmobile.engines.spell.model.ErrorInfo;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType.SeEvalType;
import com.iflytek.elpmobile.engines.spell.model.ScoreInfo;

public interface ISpellInput {

	String getETText();
	
	ErrorInfo[] getErrorInfos();

	ScoreInfo getEndScore();

	void setParam(int key, int value);

	boolean startEval(SeEvalType eType, String text);

	boolean stopEval(int status);
	
	boolean stopAudioRecord();

	boolean terminateEval();
}
