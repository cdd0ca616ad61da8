/*
 * Positive button handler: calls the builder's positive listener, if set, with which 1, then
 * always dismisses the dialog.
 */
package com.iflytek.elpmobile.app.ui.dialog;

import android.view.View;

class PositiveButtonListener extends DialogClickListener {
	PositiveButtonListener(AlertBuilder builder, NoTitleDialog dialog) {
		super(builder, dialog);
	}

	public void onClick(View v) {
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog, 1);
		}
		dialog.dismiss();
	}
}
