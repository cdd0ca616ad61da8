package com.iflytek.elpmobile.utils.download.task;

/**
 * 任务状态定义
 *
 */
public enum TaskStatus {
	/** 任务没有改变 */
	NotChange
	
	/**
	 * 任务创建
	 */
	,Create
	/**
	 * 任务初始化
	 */
	,Init
	/**
	 * 任务已经被取消
	 */
	,Cancel
	
	/**
	 * 任务正在进行
	 */
	,Process
	
	/**
	 * 任务已经完成
	 */
	,Success
	
	/**
	 * 任务已经结束但是失败
	 */
	,Fail;
}
