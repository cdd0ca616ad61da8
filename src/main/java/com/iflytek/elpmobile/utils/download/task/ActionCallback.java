/*
 * Callback interface with a single method that takes no arguments and returns nothing.
 */
package com.iflytek.elpmobile.utils.download.task;

public interface ActionCallback {
	/**
	 * 执行回调动作
	 */
	public void onAction();
}
