/*
 * Runs one APK download per instance and reports it in a status-bar notification with a custom
 * progress layout. download() prepares the target file and notification, then starts a file task
 * whose results reach onProgress through DownloadCallback. onProgress turns each result into a
 * message code for DownloadHandler on the main looper, which redraws progress, installs the
 * finished file, resets a cancelled or failed download, or handles a connect error. Cancellation
 * is read from the shared DownloadRegistry state for this app. That means other code cancels a
 * download by setting that state, not by calling this class.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.iflytek.elpmobile.app.apk_3rd.Shell3rdApk;
import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.utils.download.TaskFactory;
import com.iflytek.elpmobile.utils.download.TaskResult;
import com.iflytek.elpmobile.utils.download.task.ActionCallback;
import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;

import java.io.File;
import java.io.IOException;

/**
 * @DESC 下载服务
 */

public class ApkDownloader {
	/**
	 * Shared by all instances, so each prepareDownload takes the next number as its notification
	 * ID and concurrent downloads get separate notifications (1, 2, 3 ...).
	 */
	private static int downloadCounter = 1;

	private File apkFile = null;
	private boolean cancelled = false;
	/**
	 * Written by onProgress on the task's callback thread and read by DownloadHandler case 3,
	 * which draws this field rather than the message payload.
	 */
	int progress = 0;
	int notificationId = 1; // ID
	private ActionCallback downloadTask = null;
	ApkInfo appInfo;
	private String filePath;
	private ResultCallback listener;
	private DownloadHandler handler;
	Notification notification;
	RemoteViews notificationView;
	DownloadRegistry registry = null;
	/**
	 * Static and fetched once, from the context of the first instance built.
	 */
	static NotificationManager notificationManager;
	/**
	 * ConnectTimeoutThread clears this for ten seconds after a connect error. That suppresses
	 * repeated toasts and extra timer threads, but not the retry in onConnectError.
	 */
	boolean toastEnabled = true;
	Context context;

	public ApkDownloader(Context context) {
		this.context = context;
		if (notificationManager == null)
			notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		registry = DownloadRegistry.getInstance();

		int defaults = Notification.DEFAULT_LIGHTS;
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download_done;
		notification.tickerText = "应用程序下载";// 状态栏提示文本
		notification.when = System.currentTimeMillis();
		notification.defaults = defaults;

		Intent intent = new Intent(this.context, Shell3rdApk.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this.context,
				0, intent, 0);

		// 下载通知的布局
		notificationView = new RemoteViews(this.context.getPackageName(),
				R.layout.shell3rdapk_download);
		// Empty title and text; the call attaches the intent that opens Shell3rdApk on tap, and
		// contentView is replaced with notificationView in prepareDownload.
		notification.setLatestEventInfo(this.context,
				"",
				"", pendingIntent);
		// Bound to the main looper so notification, RemoteViews and toast work runs on the UI
		// thread even when task callbacks arrive on another thread.
		handler = new DownloadHandler(this, this.context.getMainLooper(),
				this.context);
	}

	void installApk(File apkFile, final Context context) {

		Intent install = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the context passed in need not be an Activity.
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setAction(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");

		context.startActivity(install);

	}

	private void prepareDownload(ApkInfo appInfo, ResultCallback callback) {

		this.appInfo = appInfo;
		notificationId = downloadCounter++;

		notificationView.setTextViewText(R.id.apk3_task_title_tv,
				this.appInfo.getVersion());
		notificationView.setImageViewBitmap(R.id.apk3_task_picture_im,
				AppRecommender.loadIcon(appInfo));
		notification.contentView = notificationView;
		notificationManager.notify(notificationId, notification);

		// 3: 更新下载进度
		Message msg = handler.obtainMessage(3, 0);
		handler.sendMessage(msg);

		// The file name is the app's md5 value, so two downloads with the same value share one
		// file.
		filePath = Environment.getExternalStorageDirectory()
				+ "/iflytek/apk.download/"
				+ this.appInfo.getMd5();
		listener = callback;
		apkFile = new File(filePath);
		// The directories are created if missing; otherwise any earlier file at this path is
		// deleted so the download starts from an empty file. A createNewFile failure is only
		// logged, and the download still goes ahead.
		if (!apkFile.getParentFile().exists())
			apkFile.getParentFile().mkdirs();
		else if (apkFile.exists())
			apkFile.delete();
		try {
			apkFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps a task result to a handler code. Example: OK at 42 and not cancelled stores 42 and
	 * sends 3. OK at 100 sends 4 (install), and OK below 100 after cancel sends 5. A non-OK result
	 * sends 5 if cancelled, else 1 (connect error), and OK above 100 sends 2 (failure).
	 */
	final void onProgress(final TaskResult result) {
		Message msg;
		// The flag is only ever set here and never cleared, so one cancelled reading makes every
		// later result of this instance take the cancel path.
		if (registry.getState(appInfo) == DownloadState.Download_Cancal) {
			cancelled = true;
		}
		if (result.getCode() != ErrorCode.OK) {
			if (cancelled) {
				msg = handler
						.obtainMessage(
								5,
								apkFile);
				handler.sendMessage(msg);
			} else {
				msg = handler.obtainMessage(
						1, null);
				handler.sendMessage(msg);
			}

		} else {
			if (result.getProgress() < 100 && !cancelled) {
				progress = result.getProgress();
				msg = handler
						.obtainMessage(
								3,
								result.getProgress());
				handler.sendMessage(msg);
			} else if (result.getProgress() < 100 && cancelled) {
				msg = handler
						.obtainMessage(
								5,
								apkFile);
				handler.sendMessage(msg);
			} else if (result.getProgress() == 100) {
				msg = handler
						.obtainMessage(
								4,
								apkFile);
				handler.sendMessage(msg);
			} else {
				msg = handler
						.obtainMessage(
								2,
								apkFile);
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * Needs download() to have run, since it uses downloadTask and apkFile. It restores the button
	 * label, removes the notification, calls the task's onAction, deletes the partial file, and
	 * records the cancel.
	 */
	final void resetDownload() {
		if (registry.getButton(appInfo) != null) {
			registry.getButton(appInfo).setText(
					"下载");
		}
		notificationManager.cancel(notificationId);
		downloadTask.onAction();
		apkFile.delete();
		// Setting the registry state here makes any later onProgress call for this app take the
		// cancel path.
		registry.setCancelled(appInfo);
	}

	final void onConnectError() {
		if (toastEnabled) {
			Toast.makeText(context,
					"connect error",
					Toast.LENGTH_SHORT).show();
		}
		if (toastEnabled) {
			new ConnectTimeoutThread(this).start();
		}
		// Retries only while a task exists and the download is not cancelled, reusing the same
		// address, path and callback.
		if (downloadTask != null && !cancelled) {
			downloadTask = TaskFactory
					.createFileTask(appInfo.getIconUrl(), filePath, listener);
		}
	}

	public void download(Button button, ApkInfo appInfo) {
		DownloadCallback callback = new DownloadCallback(this);
		// Must run before the task is created, because it sets filePath and builds the
		// notification the callbacks update.
		prepareDownload(appInfo, callback);
		downloadTask = TaskFactory.createFileTask(appInfo.getIconUrl(),
				filePath, callback);
	}

}
