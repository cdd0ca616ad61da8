/*
 * Callbacks from SettingsPopup: item selection with its elapsed time and target view, and confirm.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

import android.view.View;

public interface PopupActionListener {

	public void onItemSelected(long elapsed, View targetView);

	public void onConfirm();
}
