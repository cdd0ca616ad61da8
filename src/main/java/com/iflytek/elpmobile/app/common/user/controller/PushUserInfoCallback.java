/*
 * Receives the outcome of the user info push started by pushLoginInfo. Success continues to the
 * register request. Cancel posts code 3 to hide the loading state, and failure posts code 4, which
 * is reported as a network failure.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import com.iflytek.elpmobile.socialoauth.model.CallBackListener;

class PushUserInfoCallback implements CallBackListener {
    final OAuthLogin loginTask;

    PushUserInfoCallback(OAuthLogin loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onCancel() {
        loginTask.handler.sendEmptyMessage(3);
    }

    @Override
    public void onFail(int code, String msg) {
        loginTask.message = loginTask.handler.obtainMessage();
        loginTask.message.what = 4;
        loginTask.message.obj = msg;
        loginTask.handler.sendMessage(loginTask.message);
    }

    @Override
    public void onSuccess(Object bean) {
        // onUserInfoReady reads the login info and user info that were stored on oauthImpl.
        loginTask.onUserInfoReady();
    }
}
