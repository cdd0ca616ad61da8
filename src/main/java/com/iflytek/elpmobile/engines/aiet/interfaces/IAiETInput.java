package com.iflytek.elpmobile.engines.aiet.interfaces;

import com.iflytek.elpmobile.engines.aiet.impl.PcmFileCache;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;

/**
 * Evaluation entry point: it takes the text and a recording cache, and it publishes score and
 * process events back to the caller.
 */
public interface IAiETInput {

	/**
	 * 发起评测请求 输入用来评测的文本以及声音文件
	 * 
	 * @param param_type 评测参数类型
	 * @param testing_text 评测文本
	 * @param pcm_file_cache 评测用的录音缓存
	 * @return 是否成功
	 */
	public boolean startEval(EvalParamType param_type, String testing_text, PcmFileCache pcm_file_cache);
	
	/**
	 * 停止评测
	 */
	public boolean stopEval();
	
	/**
	 * 发出评分结果 回复对应的英文 语句 和其评分
	 * 
	 * @param result_info
	 * @param score 评测结果
	 */
	public void onEvalScore(String result_info, ResultScore score);
	
	/**
	 * 处理语音评测的过程事件
	 */
	public void onEvent(final ResultStatus status);
	
	/**
	 * 获取当前评测的英文
	 */
	public String getETText();
	
	/**
	 * 停止录音
	 */
	public boolean stopAudioRecord();
	
	
	/**
	 * Ends the current evaluation session. The shown code does not say how this differs from
	 * stopEval.
	 */
	public boolean terminateEval();
	
}
