/*
 * Receives the outcome of the social authorization step. Success stores the returned IOAuthImpl on
 * the OAuthLogin and starts the user info push. Failure posts code 2 so the listener receives
 * onError.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import com.iflytek.elpmobile.socialoauth.model.CallBackListener;
import com.iflytek.elpmobile.socialoauth.model.IOAuthImpl;

class OAuthLoginCallback implements CallBackListener {
    final OAuthLogin loginTask;

    OAuthLoginCallback(OAuthLogin loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFail(int code, String msg) {
        loginTask.message = loginTask.handler.obtainMessage();
        loginTask.message.obj = msg;
        loginTask.message.what = 2;
        loginTask.handler.sendMessage(loginTask.message);
    }

    @Override
    public void onSuccess(Object bean) {
        // pushLoginInfo reads this field, so it must be set first.
        loginTask.oauthImpl = (IOAuthImpl) bean;
        loginTask.pushLoginInfo();
    }
}
