/*
 * Passes every result from the APK file task to ApkDownloader.onProgress on whatever thread the
 * task delivers it. onProgress then moves the work onto the main-thread handler.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

import com.iflytek.elpmobile.utils.download.TaskResult;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;

class DownloadCallback implements ResultCallback {
	final ApkDownloader owner;

	DownloadCallback(final ApkDownloader service) {
		owner = service;
	}

	@Override
	public void onResult(TaskResult result) {
		owner.onProgress(result);
	}
}
