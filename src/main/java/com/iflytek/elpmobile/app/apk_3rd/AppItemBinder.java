/*
 * Fills one row of the recommended-app list from an ApkInfo: the version and download URL text,
 * the download button's label and click handler, and the icon. The generic Object overload from
 * the base adapter casts the item and forwards it to the typed one.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.iflytek.elpmobile.app.apk_3rd.download.AppRecommender;
import com.iflytek.elpmobile.app.apk_3rd.download.DownloadRegistry;
import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;
import com.iflytek.elpmobile.framework.ui.entity.BaseListAdapter;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;

class AppItemBinder extends BaseListAdapter {

	final AppListPage page;

	AppItemBinder(AppListPage page) {
		super();
		this.page = page;
	}
	public void bindItem(View contentView, ApkInfo item) {
		SceneCenter.setTextById(contentView, R.id.version, item.getVersion());
		SceneCenter.setTextById(contentView, R.id.loadUrl,
				item.getDownloadUrl());

		// 注册按钮监听器
		Button button = (Button) contentView.findViewById(R.id.downloadButton);

		// 判断按钮状态
		DownloadRegistry.getInstance().registerButton(item, button);

		// Must follow registerButton, because updateButtonState finds the button through the
		// registry rather than taking it from this method.
		page.updateButtonState(item);

		button.setOnClickListener(new ItemDownloadClickListener(this, button, item));

		// 装载图标
		ImageView iconView = (ImageView) contentView.findViewById(R.id.icon);
		AppRecommender.showIconInto(iconView, item);
	}
	@Override
	public void bindItem(View contentView, Object item) {
		// Any item that is not an ApkInfo throws ClassCastException here.
		bindItem(contentView, ((ApkInfo)item));
	}
}
