package com.iflytek.elpmobile.engines.aiet.interfaces;

import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.speech.SpeechError;

/**
 * 评测回调方法
 */
public interface IAiETCallback {
   
	/**
	 * 说话开始事件
	 */
	void onBeginOfSpeech(String creditInfo);
	/**
	 * 说话结束事件
	 */
	void onEndOfSpeech();
	/**
	 * 会话结束事件
	 */
	void onEnd(SpeechError error);
	/**
	 * 部分结果
	 */
	void onResults(String result, boolean isLast);
	/**
	 * 扩展事件
	 */
	void onEvent(ResultStatus status);
	/**
	 * 评测得分结果
	 */
	void onResultScore(String result, ResultScore score);
	/**
	 * 当前音量
	 */
	void onVolumeChanged(int volume);
	/**
	 * 会话取消
	 */
	void onCancel();
	
}
