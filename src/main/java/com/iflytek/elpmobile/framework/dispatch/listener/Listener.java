/*
 * Receives events from Dispatcher; returning true counts as handled in dispatchTo.
 */
package com.iflytek.elpmobile.framework.dispatch.listener;

import android.content.Context;

public interface Listener {
	
	/**
	 * 事件通知
	 */
	public boolean onEvent(Context context, int command, Object data);
}
