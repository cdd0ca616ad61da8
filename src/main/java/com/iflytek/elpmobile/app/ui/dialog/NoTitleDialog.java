/*
 * Dialog without a title bar; the feature is requested in the constructor, before any
 * setContentView call made by callers such as AlertBuilder.
 */
package com.iflytek.elpmobile.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class NoTitleDialog extends Dialog {

	protected NoTitleDialog(Context context) {
		super(context);
		requestNoTitle();
	}

	private void requestNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
