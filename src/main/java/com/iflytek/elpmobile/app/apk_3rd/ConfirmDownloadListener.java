/*
 * Confirm handler for the download dialog: it checks the item's icon URL scheme, then marks the
 * item pending and starts the download.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Toast;

import com.iflytek.elpmobile.app.apk_3rd.download.DownloadRegistry;
import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {

	final AppListPage page;
	private final ApkInfo item;
	private final Button button;

	ConfirmDownloadListener(AppListPage page, ApkInfo item, Button button) {
		this.page = page;
		this.item = item;
		this.button = button;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (!item.getIconUrl().startsWith("http://")
				&& !item.getIconUrl().startsWith("https://")
				&& !item.getIconUrl().startsWith("ftp://")) {
			Toast.makeText(page.getActivity(), "下载网址有误", Toast.LENGTH_SHORT)
					.show();
		} else {
			// setPending must precede startDownload, which acts only on pending items.
			DownloadRegistry.getInstance().setPending(item);
			page.startDownload(button, item);
			button.setText("取消");
		}
	}
}
