/*
 * Panel that holds a single DateGalleryFragment. The fragment is created in the constructor,
 * returned by createPage and attached into vp_container in onInit, and it receives every event the
 * shell forwards.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class TalkCareFreeView extends ShellPanel {

	private DateGalleryFragment fragment = null;

	final ShellTalkCareFree shell;
	
	public TalkCareFreeView(ShellTalkCareFree shell, BaseShell parent, View view) {
		super(parent);
		this.shell = shell;
		fragment = new DateGalleryFragment(this);
		// The fragment exists before the view is set, so createPage and onInit can return it.
		setView(view);
	}
	
	@Override
	public ShellPage createPage() {
		return fragment;
	}
	
	/**
	 * The fragment's result is ignored, so this always returns false, as the shell's onEvent does.
	 */
	public boolean handleEvent(Context context, int eventType, Object param) {
		fragment.handleEvent(context, eventType, param);
		return false;
	}

	@Override
	public void onInit() {
		// vp_container is also the view that PopupHandler anchors the guide popup to.
		attachPage(fragment, R.id.vp_container);
	}
	
	@Override
	protected void onShow() {}

	@Override
	protected void onHide() {}

	@Override
	protected void onDestroy() {}
}
