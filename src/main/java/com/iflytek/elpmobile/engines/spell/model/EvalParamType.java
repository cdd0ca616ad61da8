/*
 * Groups the evaluation enums with a holder of public, mutable fields. Their starting values act
 * as defaults: chapter evaluation, easy tracking, complete results, VAD off and audio supplied by
 * the caller.
 */
package com.iflytek.elpmobile.engines.spell.model;

public class EvalParamType {
	
	public enum SeEvalType {
		None,
		Word,
		Chapter,
		Sentence,
		Follow_Sentence,
		Spelling_Word,
		Command_Rec
	}
	
	public enum SeTraceType {
		
		/**
		 * 简易追踪模式
		 */
		easy
	}
	
	public String SndId = "";
	
	public String Ent = "ets_en";
	
	public boolean AutoTrack = false;
	
	public SeTraceType TraceType = SeTraceType.easy;
	
	public SeEvalType EvalType = SeEvalType.Chapter;
	
	public String ResultType = "complete";
	
	//是否开启VAD，非0是启用，0是禁用.默认0
	public int VadEnable = 0;
	
	//前端vad最大静音时长，单位毫秒，默认15000.
	public int VadTimeout = 15000;
	
	//后端vad静音时长，单位毫秒，默认500.
	public int VadSpeechTail = 500; 
	
	//语音最大时长，单位毫秒，默认20秒。 
	public int VadSpeechTimeout = 20000;
	
	//是否自动录制音频
	//true:引擎控制录制音频
	//false:调用方控制输入音频
	public boolean autoRecording = false;
	
	public int silenceTime = 5000;

}
