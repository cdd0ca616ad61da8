/*
 * Dismisses the owning SettingsPopup's window on a Menu key down, and returns false so the event
 * is never consumed here.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
	final SettingsPopup owner;

	PopupKeyListener(SettingsPopup owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_MENU == keyCode) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				this.owner.popup.dismiss();

			}
		}
		return false;
	}
}
