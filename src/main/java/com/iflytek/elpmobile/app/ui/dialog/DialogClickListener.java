/*
 * Shared base for the dialog's button handlers, holding the builder whose listener fields they
 * read and the dialog they close.
 */
package com.iflytek.elpmobile.app.ui.dialog;

import android.view.View;

abstract class DialogClickListener implements View.OnClickListener {
	NoTitleDialog dialog;
	final AlertBuilder builder;

	public DialogClickListener(AlertBuilder builder, NoTitleDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
}
