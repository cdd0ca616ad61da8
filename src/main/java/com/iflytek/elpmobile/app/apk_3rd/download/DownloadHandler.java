/*
 * Executes on the main looper the action that ApkDownloader.onProgress encodes as a message code.
 * It can redraw the notification, finish and install, reset a cancelled or failed download, or
 * handle a connect error. Codes other than 1 to 5 are ignored.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.R;

import java.io.File;

class DownloadHandler extends Handler {

	final ApkDownloader owner;

	public DownloadHandler(final ApkDownloader service, Looper loop,
			Context context) {
		super(loop);
		owner = service;
		this.context = context;
	}

	private Context context;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			switch (msg.what) {
			// Reads owner.progress rather than msg.obj, so it shows the last value onProgress
			// stored.
			case 3: // 更新下载进度
				owner.notificationView.setTextViewText(
						R.update_id.tvProcess,
						"已下载"
								+ owner.progress + "%");
				owner.notificationView.setProgressBar(
						R.update_id.pbDownload, 100, owner.progress,
						false);
				owner.notification.contentView = owner.notificationView;
				owner.notificationManager.notify(owner.notificationId,
						owner.notification);
				break;
			// Restores the button label, records the app as downloaded, zeroes progress and
			// removes the notification, then hands the File from msg.obj to the system installer.
			case 4: // 下载完成,安装
				if (owner.registry.getButton(owner.appInfo) != null) {
					owner.registry
							.getButton(owner.appInfo)
							.setText("下载");
				}

				owner.registry.setDownloaded(owner.appInfo);

				owner.progress = 0;
				owner.notificationManager.cancel(owner.notificationId);
				owner.installApk((File) msg.obj, context);
				break;
			case 5: // 已取消
				owner.resetDownload();
				break;
			// Shows a toast, then takes the same reset path as a cancel: the file is deleted and
			// the state becomes cancelled.
			case 2: // 下载失败
				Toast.makeText(owner.context,
						"下载文件失败",
						Toast.LENGTH_SHORT).show();
				owner.resetDownload();
				break;
			case 1: // 连接错误
				owner.onConnectError();
				break;
			}
		}
	}

}
