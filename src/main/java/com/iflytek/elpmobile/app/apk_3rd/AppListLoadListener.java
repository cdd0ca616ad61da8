/*
 * Handles the first fetch of the recommendation list, started by AppListPage.onInit, without a
 * loading dialog. On success with full progress it parses the result into DownloadRegistry and
 * replaces the adapter's rows.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import android.widget.Toast;

import com.iflytek.elpmobile.app.apk_3rd.download.DownloadRegistry;
import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;
import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;
import com.iflytek.elpmobile.utils.download.TaskResult;

import java.util.List;

class AppListLoadListener implements ResultCallback {

	final AppListPage page;

	AppListLoadListener(AppListPage page) {
		this.page = page;
	}
	@Override
	public void onResult(TaskResult taskResult) {
		// 判断下载完成后执行的操作
		if (taskResult.getCode() != ErrorCode.OK) {
			Toast.makeText(page.getActivity(), "error", Toast.LENGTH_SHORT).show();
			return;
		}

		// Partial progress is ignored; the list changes only once the result reaches 100.
		if (taskResult.getProgress() == 100) {
			DownloadRegistry registry = DownloadRegistry.getInstance();
			registry.loadRecommendations(page.getActivity(), taskResult);

			List<ApkInfo> recommendList = registry.getRecommendations();
			page.adapter.replaceItems(recommendList);
			page.adapter.notifyDataSetChanged();
		}
	}
}
