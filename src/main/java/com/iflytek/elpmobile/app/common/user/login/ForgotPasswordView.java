/*
 * Collects an email address and hands it to a FindPasswordRequest, which reports back through the
 * AccountListener callbacks implemented here. The constructor builds the request object and a
 * LoadingDialog. After onInit binds the input and the send button, a click on the button trims the
 * text and submits it. Success shows the returned message and finishes the activity. Error and
 * failure dismiss the dialog and leave the form open for another try.
 */
package com.iflytek.elpmobile.app.common.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.usermanage.R;
import com.iflytek.elpmobile.app.common.user.controller.FindPasswordRequest;
import com.iflytek.elpmobile.app.common.user.ui.LoadingDialog;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

/**
 * The form the user uses to enter an email account to request a password reset email.
 * 忘记密码子页面。
 */
public class ForgotPasswordView extends ShellPage implements AccountListener {
    private FindPasswordRequest forgetPwdController = null;
    private LoadingDialog loadingDialog = null;

    private EditText emailInput;
    private ImageView sendEmailButton;

    public ForgotPasswordView(ShellPanel shellpanel) {
        super(shellpanel);
        this.forgetPwdController = new FindPasswordRequest(getActivity(), this);
        this.loadingDialog = new LoadingDialog(getActivity());
    }

    private void sendResetEmail() {
        String email = emailInput.getText().toString().trim();
        this.forgetPwdController.submit(email);
    }

    @Override
    public void onInit() {
        emailInput = (EditText) this.findChildView(R.id.forgetpwd_email);
        sendEmailButton = (ImageView) this.findChildView(R.id.send_email);
        sendEmailButton.setOnClickListener(this);

        super.onInit();
    }

    @Override
    public void onSuccess(String s) {
        this.loadingDialog.dismiss();

        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void onError(String s) {
        this.loadingDialog.dismiss();
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String s) {
        this.loadingDialog.dismiss();
        // The controller's message is ignored here, and a failure always shows the fixed
        // network-check text.
        Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        this.loadingDialog.show("正在发送邮件");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send_email) {
            sendResetEmail();
        }
    }
}
