/*
 * Login-or-register prompt built once at construction with AlertBuilder; show, dismiss and
 * isShowing all act on that single dialog.
 */
package com.iflytek.elpmobile.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class LoginPrompt {

	Context context = null;

	private String message = "";
	private Dialog dialog = null;

	public LoginPrompt(Context context, String message) {
		super();
		// An activity with a parent is replaced by its parent; otherwise, or for a non-activity
		// context, the given context is kept.
		if (context instanceof Activity) {
			this.context = ((Activity) context).getParent();
		}
		if (this.context == null) {
			this.context = context;
		}
		this.message = message;

		buildDialog();
	}

	private void buildDialog() {
		AlertBuilder builder = new AlertBuilder(context);
		builder.setMessage(message)
				.setTitle("提示")
				.setCancelable(true)
				.setPositiveButton("登录",
						new LoginClickListener(this))
				.setNegativeButton("注册",
						new RegisterClickListener(this));
		dialog = builder.create();

	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void show() {

		if (context instanceof Activity) {
			// Showing a dialog over a finishing activity is skipped.
			if (((Activity) context).isFinishing() == true) {
				return;
			}
		}
		dialog.show();
	}
}
