/*
 * Cancel handler for the download-confirm dialog; it does nothing, so only the dialog closes.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final AppListPage page;

	CancelDownloadListener(AppListPage page) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
