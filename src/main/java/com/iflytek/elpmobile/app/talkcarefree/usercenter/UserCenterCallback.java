/*
 * Reports an avatar upload to the user. showLoading opens a loading dialog with an upload message,
 * and each of onError, onFailure and onSuccess shows a toast and closes that dialog.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.widget.Toast;

import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.app.common.user.ui.LoadingDialog;

class UserCenterCallback implements AccountListener {
    final UserCenterFragment fragment;
    private LoadingDialog progressView;

    public UserCenterCallback(UserCenterFragment fragment) {
        super();
        this.progressView = null;
        this.fragment = fragment;
        // The dialog is bound to the fragment's activity at construction, so the fragment must
        // already have an activity.
        this.progressView = (new LoadingDialog(fragment.getActivity()));
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String errorMsg) {
        Toast.makeText(this.fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        this.progressView.dismiss();
    }

    @Override
    public void onFailure(String errorMsg) {
        // The message passed in is ignored here; a fixed network hint is shown instead.
        Toast.makeText(this.fragment.getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
        this.progressView.dismiss();
    }

    @Override
    public void onSuccess(String msg) {
        this.progressView.dismiss();
        Toast.makeText(this.fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        this.progressView.show("正在上传头像");
    }
}
