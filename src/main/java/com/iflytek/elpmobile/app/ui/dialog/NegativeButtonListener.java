/*
 * Negative button handler: calls the builder's negative listener, if set, with which 0, then
 * always dismisses the dialog.
 */
package com.iflytek.elpmobile.app.ui.dialog;

import android.view.View;

class NegativeButtonListener extends DialogClickListener {
	NegativeButtonListener(AlertBuilder builder, NoTitleDialog dialog) {
		super(builder, dialog);
	}

	public void onClick(View v) {
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog, 0);
		}
		dialog.dismiss();
	}
}
