/*
 * Handles replies on LevelPage's request channel. A set-action reply marks the level saved,
 * dispatches event 1004 and toasts success; a query-action reply marks levels fetched, swaps in
 * the helper's parsed model and fills the nickname field. Failures toast at most once per page.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpListener;

/**
 * 设置用户等级回调
 */
class LevelCallback implements HttpListener {
		
	final LevelPage page;

	LevelCallback(LevelPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(String responseContent) {
		if (StringUtils.matches(responseContent, UserInfoConstants.setAction)) {
			page.levelSaved = true;
			AppModule.getInstance().dispatchEvent(page.getActivity(), 1004, null);
			Toast.makeText(page.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.matches(responseContent, UserInfoConstants.queryAction)) {
			page.levelFetched = true;
			// From here on the picker dialogs and the later post write into this new object, not
			// the one made in initViews.
			page.levelModel = page.levelHelper.getQueryUserLevelResult();
			page.nicknameEdit.setText(page.levelModel.getUserName());
		}
	}

	@Override
	public void onFailure(String exception, int method, String urlStr) {
		if (page.showFailureToast) {
			page.showFailureToast = false;
			Toast.makeText(page.getActivity(), UserInfoConstants.operationFail, Toast.LENGTH_SHORT).show();
		}
	}

}
