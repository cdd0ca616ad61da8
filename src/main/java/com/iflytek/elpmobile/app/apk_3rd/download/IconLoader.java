/*
 * Loads an app icon cached at the temp path under "3rd", named by the record's version with
 * ".png". The remote address comes from the record's name field. getIcon only reads the cache and
 * falls back to a bundled image. loadInto uses the cache or starts a file download, whose result
 * goes through IconListener and IconHandler to onDownloadResult and is then drawn into the
 * remembered view.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.download.TaskFactory;
import com.iflytek.elpmobile.utils.download.TaskResult;
import com.iflytek.elpmobile.utils.download.task.ErrorCode;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;

import java.io.File;

/**
 * @name IconLoader.java
 * @description 应用程序图标加载
 */
class IconLoader {

	private String imageUrl = null;
	private String localPath = null;
	private ImageView imageView = null;
	private ApkInfo appInfo = null;

	/**
	 * Built at construction with the current thread's looper, so an IconLoader can only be created
	 * on a thread that has one.
	 */
	final Handler handler = new IconHandler(this);
	final ResultCallback listener = new IconListener(this);

	public IconLoader(ApkInfo appInfo) {
		this.appInfo = appInfo;
		imageUrl = appInfo.getName();
		localPath = BaseGlobalVariables.getELPTempPath()
				+ "/3rd/" + this.appInfo.getVersion()
				+ ".png";
	}

	void onDownloadResult(final TaskResult taskResult) {

		// Draws only when loadInto remembered a view and the task reports OK at 100; other results
		// leave the view unchanged.
		if (imageView != null && taskResult.getCode() == ErrorCode.OK
				&& taskResult.getProgress() == 100) {

			Bitmap icon = BitmapUtils.decodeFile(localPath);
			imageView.setImageBitmap(icon);
		}
	}

	public Bitmap getIcon(ApkInfo appInfo) {
		File file = new File(localPath);
		Bitmap icon = null;
		if (file.exists()) {
			icon = BitmapUtils.decodeFile(localPath);
		}
		// Falls back when the file is missing or fails to decode; this needs
		// AppRecommender.appContext to be set.
		if (icon == null) {
			// 默认图标
			icon = BitmapFactory.decodeResource(AppRecommender.appContext
					.getResources(), R.drawable.apk_download_image);
		}
		return icon;
	}

	public void loadInto(ImageView imageView) {
		File file = new File(localPath);
		if (file.exists()) {
			Bitmap icon = BitmapUtils.decodeFile(localPath);
			if (icon != null) {
				imageView.setImageBitmap(icon);
				return;
			}
		}
		// The view is remembered only when a download is needed, and a cache hit returns before
		// reaching here.
		this.imageView = imageView;
		// Creates the directories so the file task can write to localPath.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		TaskFactory.createFileTask(imageUrl, localPath, listener);
	}

}
