/*
 * Activity shell for the extra-info screen: close inflates t_extra_info and builds the
 * ExtraInfoController. Events go to that controller, picked-image activity results go to
 * ImageCropper, and pause and resume report the "UserExtraInfo" page to MobclickAgent analytics.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iflytek.elpmobile.app.common.user.ui.cropimage.ImageCropper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.umeng.analytics.MobclickAgent;

public class ShellUserExtraInfo extends BaseShell {
	
	private ExtraInfoController controller = null;

	@Override
	public void close() {
		View view = loadLayout(false, R.layout.t_extra_info);
		controller = new ExtraInfoController(this, this, view);
	}
	
	@Override
	public boolean onEvent(Context context, int eventId, Object resultObj) {
		// controller is only set in close, so events arriving before it run would throw.
		return controller.handleEvent(context, eventId, resultObj);
	}

	@Override
	public ShellPanel getShell() {
		return controller;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A fresh ImageCropper handles each result and passes 2111, the id
		// ExtraInfoPage.handleEvent reacts to; the superclass call follows so the base shell also
		// sees the result.
		new ImageCropper(this).handleResult(getActivity(), requestCode, resultCode, data, 2111);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd comes before onPause and onPageStart after onResume, so each page span sits
		// inside the paused and resumed session.
		MobclickAgent.onPageEnd("UserExtraInfo");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserExtraInfo");
		MobclickAgent.onResume(this);
	}
}
