/*
 * Process-wide singleton, built lazily, that tracks each app's download state and its registered
 * button. Both are keyed by the app's iconUrl string, which for parsed records holds the "apkurl"
 * value. It also holds the last parsed recommendation list. ApkDownloader polls the state to
 * detect a cancel and writes it on completion or reset. Any caller can cancel by calling
 * setCancelled for the same app.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

import android.content.Context;
import android.widget.Button;

import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;
import com.iflytek.elpmobile.utils.download.TaskResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name DownloadRegistry.java
 * @description 下载应用寄存器
 */
public class DownloadRegistry {

	private List recommendations = new ArrayList<ApkInfo>(); // 应用列表
	private static DownloadRegistry instance = null;
	private Map downloadStates = new HashMap<String, DownloadState>();
	private Map buttons = new HashMap<String, Button>();

	private DownloadRegistry() {
	}

	public static DownloadRegistry getInstance() {
		if (instance == null) {
			instance = new DownloadRegistry();
		}
		return instance;
	}

	/**
	 * @description 设置下载状态
	 * @param appInfo
	 * @param state
	 */
	private void setState(ApkInfo appInfo, DownloadState state) {
		// Records sharing an iconUrl share one entry, and a new state overwrites the old.
		downloadStates.put(appInfo.getIconUrl(), state);
	}

	/**
	 * @description 开始下载apk
	 * @param appInfo
	 */
	private void startDownloadTask(final Context context, final Button button,
			final ApkInfo appInfo) {
		// Every call builds a fresh downloader with its own notification and task.
		ApkDownloader apkDownloader = new ApkDownloader(context);
		apkDownloader.download(button, appInfo);
	}

	public Button getButton(ApkInfo appInfo) {
		return buttons.containsKey(appInfo.getIconUrl()) ? (Button) buttons
				.get(appInfo.getIconUrl()) : null;
	}

	/**
	 * @description 开始下载APK并设置为下载中状态
	 * @param button
	 * @param appInfo
	 */
	public void startDownload(final Context context, final Button button,
			final ApkInfo appInfo) {
		startDownloadTask(context, button, appInfo);
		// Marked Downloading only after the downloader has started its task.
		setState(appInfo, DownloadState.Downloading);
	}

	/**
	 * @description 加载推荐ApkList
	 * @param context
	 * @param response
	 */
	public void loadRecommendations(final Context context,
			final TaskResult response) {
		// Replaces the whole list; a malformed or missing message yields an empty list, never
		// null.
		recommendations = new AppRecommender(context)
				.parseRecommendations(response.getMessage());
	}

	/**
	 * @description 注册APKButton在AppInfo
	 * @param appInfo
	 * @param button
	 */
	public void registerButton(final ApkInfo appInfo, final Button button) {
		// A later registration for the same key replaces the earlier button.
		buttons.put(appInfo.getIconUrl(), button);
	}

	/**
	 * @description 获取下载状态
	 * @param appInfo
	 * @return
	 */
	public DownloadState getState(ApkInfo appInfo) {
		// Apps never given a state read as Download_Unkown.
		return !downloadStates.containsKey(appInfo.getIconUrl()) ? DownloadState.Download_Unkown
				: (DownloadState) downloadStates.get(appInfo.getIconUrl());
	}

	/**
	 * @description 获取推荐ApkList
	 * @return
	 */
	public List getRecommendations() {
		return recommendations;
	}

	/**
	 * @description 设置下载等待
	 * @param appInfo
	 */
	public void setPending(final ApkInfo appInfo) {
		setState(appInfo, DownloadState.Download_Pending);
	}

	/**
	 * @description 设置下载已取消
	 * @param appInfo
	 */
	public void setCancelled(final ApkInfo appInfo) {
		setState(appInfo, DownloadState.Download_Cancal);
	}

	/**
	 * @description 设置下载已完毕
	 * @param appInfo
	 */
	public void setDownloaded(final ApkInfo appInfo) {
		setState(appInfo, DownloadState.Downloaded);
	}
}
