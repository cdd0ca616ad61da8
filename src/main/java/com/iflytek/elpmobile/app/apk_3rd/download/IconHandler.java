/*
 * Handler created with the looper of the thread that builds the IconLoader. It unwraps the
 * TaskResult from msg.obj and passes it to onDownloadResult, so the ImageView update runs on that
 * thread.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.utils.download.TaskResult;

class IconHandler extends Handler {

	final IconLoader owner;

	IconHandler(final IconLoader downloader) {
		owner = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		TaskResult taskResult = (TaskResult) msg.obj;
		owner.onDownloadResult(taskResult);
	}

}
