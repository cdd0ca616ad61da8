/*
 * Activity shell for the level steps: close inflates t_level and builds the LevelController that
 * getShell returns, and every event is reported as not handled.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class ShellUserLevel extends BaseShell {
	
	private LevelController controller = null;

	@Override
	public void close() {
		View view = loadLayout(false, R.layout.t_level);
		controller = new LevelController(this, this, view);
	}

	@Override
	public boolean onEvent(Context arg0, int arg1, Object arg2) {
		return false;
	}

	@Override
	public ShellPanel getShell() {
		return controller;
	}

}
