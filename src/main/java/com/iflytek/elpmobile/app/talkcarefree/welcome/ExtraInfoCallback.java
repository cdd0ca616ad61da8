/*
 * Handles the reply to the extra-info save sent by ExtraInfoPage. A reply matching the set action
 * dispatches event 1004 through AppModule and toasts success, and any other successful reply is
 * ignored.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpListener;

/**
 * 设置用户信息回调
 */
class ExtraInfoCallback implements HttpListener {

	final ExtraInfoPage page;

	ExtraInfoCallback(ExtraInfoPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(String responseContent) {
		if (StringUtils.matches(responseContent, UserInfoConstants.setAction)) {
			AppModule.getInstance().dispatchEvent(page.getActivity(), 1004, null);
			Toast.makeText(page.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(String exception, int method, String urlStr) {
		// The flag lives on the page and is cleared here and nowhere else in this code, so at most
		// one failure toast appears per page instance.
		if (page.showFailureToast) {
			page.showFailureToast = false;
			Toast.makeText(page.getActivity(), UserInfoConstants.operationFail, Toast.LENGTH_SHORT).show();
		}
	}

}
