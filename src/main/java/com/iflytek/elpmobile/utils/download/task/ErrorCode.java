package com.iflytek.elpmobile.utils.download.task;

/**
 * 任务错误码
 */
public enum ErrorCode {
	/**
	 * 任务状态没有变化
	 */
	NotChange
	
	/**
	 * 没有出错
	 */
	,OK
	/**
	 * 网络超时错误
	 */
	,Timeout
	
	/**
	 * 文件IO错误
	 */
	,IOError
	
	/**
	 * URL错误
	 */
	,URLError
	
	/**
	 * 网络连接错误
	 */
	,ConnectionError
	
	/**
	 * 其他网络问题
	 */
	,NetError
	
	/**
	 * 本地文件指针错误
	 */
	,LocalFileRangeError
	
	/**
	 * 服务器返回文件指针错误
	 */
	,ServerRangeError
	
	/**
	 * 用户退出
	 */
	, UserExit
	/**
	 * 账户异常
	 */
	,AccountException
}
