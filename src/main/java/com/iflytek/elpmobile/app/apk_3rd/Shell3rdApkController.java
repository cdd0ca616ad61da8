/*
 * Panel that hosts one AppListPage: the constructor creates the page before setting the content
 * view, createPage hands back that same instance, and onInit attaches it into the page_content
 * container.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.view.View;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class Shell3rdApkController extends ShellPanel {

	final Shell3rdApk shell;

	public Shell3rdApkController(Shell3rdApk shell, BaseShell baseShell,
			View contentView) {
		super(baseShell);
		this.shell = shell;
		page = new AppListPage(this);
		setView(contentView);
	}

	/**
	 * This null initializer runs before the constructor body, so the page assigned there is the
	 * value kept.
	 */
	private AppListPage page = null;

	@Override
	public ShellPage createPage() {
		return page;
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
		attachPage(page, R.id.page_content);
	}
}
