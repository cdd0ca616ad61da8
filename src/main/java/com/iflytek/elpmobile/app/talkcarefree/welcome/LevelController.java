/*
 * Panel that owns one LevelPage, returns it from createPage and attaches it into
 * R.id.level_content during onInit; its show, hide and destroy hooks do nothing.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class LevelController extends ShellPanel {
	
	final ShellUserLevel shell;
	private LevelPage levelPage = null;

	public LevelController(ShellUserLevel shell, BaseShell baseShell, View view) {
		super(baseShell);
		this.shell = shell;
		// The page is created before setView so onInit can attach it.
		levelPage = new LevelPage(this);
		setView(view);
	}

	@Override
	public ShellPage createPage() {
		// Returns the instance built in the constructor, never a new one, so repeated calls share
		// the page's state.
		return levelPage;
	}


	@Override
	protected void onShow() {
	}

	@Override
	protected void onHide() {
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	public void onInit() {
		attachPage(levelPage, R.id.level_content);
	}

}
