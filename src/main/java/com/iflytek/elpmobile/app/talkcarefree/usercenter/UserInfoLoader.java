/*
 * Fetches the logged-in user's profile. loadUserInfo sends the request only when GlobalVariables
 * reports a login. For the query action, onSuccess takes the helper's result, sets it globally and
 * saves it. Failures are ignored.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

public class UserInfoLoader implements HttpListener {
    /**
     * One callback and one UserInfo are created with the loader and passed to each loadUserInfo
     * request.
     */
    private HttpCallback request = new HttpCallback();
    private UserInforManagelHelper helper = UserInforManagelHelper.getInstance();
    private UserInfo userInfo = new UserInfo();

    public void loadUserInfo() {
        if (GlobalVariables.IsLogin()) {
            request.setListener(this);
            helper.httpGetUserInfor(userInfo, request);
        }
    }

    @Override
    public void onFailure(String action, int errorCode, String errorInfo) {
    }

    @Override
    public void onSuccess(String action) {
        if (StringUtils.isEqual(action, UserInfoConstants.queryAction)) {
            // The helper's result replaces the object that was passed into the request.
            userInfo = helper.getQueryUserInforResult();
            BaseGlobalVariables.setUserInfor(userInfo);
            UserInfo.save(userInfo);
        }
    }
}
