/*
 * Defines integer codes for evaluation callback events. parserCallbackData compares the eEventID
 * value against these codes to decide how a ResultStatus is filled. The codes run from 0x0000 to
 * 0x000C, then jump to 0x000E. Of them, parserCallbackData handles ENDPOINT, STATE, ERROR,
 * WARNING, SLIGHT_WARNING, TRACKINFO and RETELING.
 */
package com.iflytek.elpmobile.engines.aiet.model;

public class EvalCallbackType {

	/**
	 * 空返回状态
	 */
	public static final int NULL            = 0x0000;
	
	/**
	 * 音量信息
	 */
	public static final int PROGRESS        = 0x0001;
	
	/**
	 * 状态信息
	 */
	public static final int STATE           = 0x0002;
	
	/**
	 * 录音不合格
	 */
	public static final int ERROR           = 0x0003;
	
	/**
	 * 评测结果
	 */
	public static final int SCORE           = 0x0004;
	
	/**
	 * 轻音、电流杂音等提示
	 */
	public static final int WARNING         = 0x0005;
	
	/**
	 * 后端检测到的断点
	 */
	public static final int ENDPOINT        = 0x0006;
	
	/**
	 * 跟踪信息
	 */
	public static final int TRACKINFO       = 0x0007;
	
	/**
	 * 评测信息
	 */
	public static final int EVALINFO        = 0x0008;
	
	/**
	 * 日常口语测评结果
	 */
	public static final int RM_SCORE        = 0x0009;
	
	/**
	 * 日常口语准确度发音评分
	 */
	public static final int RM_ACC_SCORE    = 0x000A;
	
	/**
	 * 日常口语流利度评分
	 */
	public static final int RM_FLU_SCORE    = 0x000B;
	
	/**
	 * 轻微话筒提示
	 */
	public static final int SLIGHT_WARNING  = 0x000C;

	/**
	 * 需再次朗读单词的回调
	 */
	public static final int RETELING        = 0x000E;
}
