/*
 * Receives the icon file task's result and posts it as message 0 through the loader's handler.
 * That moves the view update off the task's callback thread onto the handler's thread.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

import com.iflytek.elpmobile.utils.download.TaskResult;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;

class IconListener implements ResultCallback {

	final IconLoader owner;

	IconListener(final IconLoader downloader) {
		owner = downloader;
	}

	@Override
	public void onResult(TaskResult taskResult) {
		owner.handler.sendMessage(owner.handler.obtainMessage(0, taskResult));
	}

}
