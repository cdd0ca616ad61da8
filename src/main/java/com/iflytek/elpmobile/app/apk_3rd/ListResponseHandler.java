/*
 * Handles list fetches started by the refresh button and ties them to the page's loading dialog. A
 * failure shows a toast and leaves the dialog to the timeout thread. Partial progress keeps the
 * dialog visible, and full progress reloads the registry and adapter, then closes the dialog.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import android.widget.Toast;

import com.iflytek.elpmobile.app.apk_3rd.download.DownloadRegistry;
import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;
import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;
import com.iflytek.elpmobile.utils.download.TaskResult;

import java.util.List;

class ListResponseHandler implements ResultCallback {
	final AppListPage page;

	ListResponseHandler(AppListPage page) {
		this.page = page;
	}

	@Override
	public void onResult(TaskResult taskResult) {
		if (taskResult.getCode() != ErrorCode.OK) {
			Toast.makeText(page.getActivity(), "time out", Toast.LENGTH_SHORT)
					.show();
		}
		// 如果小于100 则表示未下载完成
		else if (taskResult.getProgress() < 100) {
			// Re-shows the dialog for progress below 100, unless the dialog was already
			// cleared by the timeout.
			if (page.loadingDialog != null) {
				page.loadingDialog.show();
			}
		}
		// 任务完成后销毁dialog，更新list
		else if (taskResult.getProgress() == 100) {
			DownloadRegistry registry = DownloadRegistry.getInstance();
			registry.loadRecommendations(page.getActivity(), taskResult);

			List<ApkInfo> recommendList = registry.getRecommendations();
			page.adapter.replaceItems(recommendList);
			page.adapter.notifyDataSetChanged();
			// 销毁loading
			page.dismissLoading();
		}
	}
}
