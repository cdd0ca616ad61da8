/*
 * Panel that owns the single sentence-learning page. The page is built in the constructor,
 * returned by createPage and attached to the sp_page container on init. The show, hide and destroy
 * hooks do nothing, and onEvent handles no events.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class SentenceLearningPanel extends ShellPanel {

	final SentenceLearningShell shell;

	private SentenceLearningPage page = null;

	public SentenceLearningPanel(SentenceLearningShell shell, BaseShell host, View view) {
		super(host);
		this.shell = shell;
		page = new SentenceLearningPage(this);
		setView(view);
	}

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
		attachPage(page, R.id.sp_page);
	}

	public boolean onEvent(Context context, int eventId, Object param) {
		boolean handled = false;
		return handled;
	}
}
