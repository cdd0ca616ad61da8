package com.iflytek.elpmobile.app.common.user.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner that the account screens show while a request is out ("正在登录", "正在注册" ...).
 */
public class LoadingDialog {
	private ProgressDialog dialog = null;

	public LoadingDialog(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
	}

	/**
	 * Shows the spinner with the given text, or changes the text of the one already showing.
	 */
	public void show(String message) {
		dialog.setMessage(message);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
