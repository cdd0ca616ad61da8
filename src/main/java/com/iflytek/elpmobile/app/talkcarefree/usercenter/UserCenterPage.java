/*
 * Hosts the user center in the shell. onInit builds a UserCenterFragment and attaches it to the
 * user_center_index container, createPage hands that fragment out, and events are forwarded to it.
 * Show, hide and destroy need no work here.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class UserCenterPage extends ShellPanel {
	final ShellUserCenter userCenter;
	
	private UserCenterFragment contentWidget;
	
	public UserCenterPage(ShellUserCenter shellUserCenter, BaseShell aShell, View view) {
		super(aShell);
		userCenter = shellUserCenter;
		setView(view);
	}

	@Override
	public ShellPage createPage() {
		return contentWidget;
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
		// contentWidget stays null until this runs, so createPage and handleEvent must not be
		// called earlier.
		contentWidget = new UserCenterFragment(this);
        attachPage(contentWidget, R.id.user_center_index);
	}
	
	/**
	 * Forwards every event and always returns false, whatever the fragment did with it.
	 */
	public boolean handleEvent(Context context, int eventId, Object anParam) {
		contentWidget.handleEvent(context, eventId, anParam);
		
		return false;
	}
}
