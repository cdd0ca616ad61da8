/*
 * Callback interface with one method that receives a TaskResult and returns nothing.
 */
package com.iflytek.elpmobile.utils.download.task;

import com.iflytek.elpmobile.utils.download.TaskResult;

public interface ResultCallback {
	
	/**
	 * 处理下载任务结果
	 */
	public void onResult(TaskResult result);
}
