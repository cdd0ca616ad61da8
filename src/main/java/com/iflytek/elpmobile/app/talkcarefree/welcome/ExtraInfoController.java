/*
 * Panel that owns one ExtraInfoPage, returns it from createPage, attaches it into the R.id.content
 * container during onInit and forwards shell events to it; its show, hide and destroy hooks do
 * nothing.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class ExtraInfoController extends ShellPanel {
	
	final ShellUserExtraInfo shell;
	private ExtraInfoPage extraInfoPage = null;

	public ExtraInfoController(ShellUserExtraInfo shell, BaseShell baseShell, View view) {
		super(baseShell);
		this.shell = shell;
		// Built once here so createPage, onInit and handleEvent all work with the same page
		// instance for the panel's lifetime.
		extraInfoPage = new ExtraInfoPage(this);
		setView(view);
	}
	
	@Override
	public ShellPage createPage() {
		return extraInfoPage;
	}
	
	public boolean handleEvent(Context context, int eventId, Object resultObj) {
		// Returns whatever the page reports, and ExtraInfoPage.handleEvent returns false for every
		// event.
		return extraInfoPage.handleEvent(context, eventId, resultObj);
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
		attachPage(extraInfoPage, R.id.content);
	}

}
