/*
 * Click handler for a row's download button, carrying that row's button and item so the page's
 * onDownloadClick acts on the right entry.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import android.view.View;
import android.widget.Button;

import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;

class ItemDownloadClickListener implements View.OnClickListener {
	final AppItemBinder binder;
	private final Button button;
	private final ApkInfo item;

	ItemDownloadClickListener(AppItemBinder binder, Button button, ApkInfo item) {
		this.binder = binder;
		this.button = button;
		this.item = item;
	}

	public void onClick(View v) {
		binder.page.onDownloadClick(button, item);
	}
}
