/*
 * Shows a loading dialog while an avatar upload runs and reports its outcome as a short toast on
 * the extra-info page's activity. Each of the three outcome callbacks dismisses the dialog,
 * hideLoading leaves it alone, and network failures show a fixed message instead of the exception
 * text.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.widget.Toast;

import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.app.common.user.ui.LoadingDialog;

class AvatarUploadCallback implements AccountListener {

	final ExtraInfoPage page;
	/**
	 * Built in the constructor, so the page must already have an activity when this callback is
	 * created.
	 */
	private LoadingDialog dialog = null;

	public AvatarUploadCallback(ExtraInfoPage page) {
		this.page = page;
		dialog = new LoadingDialog(this.page.getActivity());
	}

	@Override
	public void showLoading() {
		dialog.show("正在上传头像");
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void onSuccess(String result) {
		dialog.dismiss();
		Toast.makeText(page.getActivity(), result, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(String result) {
		Toast.makeText(page.getActivity(), result, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

	@Override
	public void onFailure(String exception) {
		Toast.makeText(page.getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

}
