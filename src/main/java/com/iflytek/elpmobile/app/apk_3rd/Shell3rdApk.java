/*
 * Shell entry for the third-party app screen. close() inflates the main panel layout and builds
 * the controller; getShell returns that controller, which is null until close has run, and onEvent
 * handles no events.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class Shell3rdApk extends BaseShell {

	public Shell3rdApk() {
		super();
		menuHandler = null;
	}

	private Shell3rdApkController controller = null;

	@Override
	public void close() {
		View contentView = loadLayout(false, R.layout.shell3rd_apk_main_panel);

		controller = new Shell3rdApkController(this, this, contentView);
	}

	@Override
	public boolean onEvent(Context context, int event, Object state) {
		return false;
	}

	@Override
	public ShellPanel getShell() {
		return controller;
	}

}
