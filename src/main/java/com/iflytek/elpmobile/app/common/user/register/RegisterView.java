/*
 * Drives the register screen, which also offers Sina and Tencent login. The constructor builds an
 * EmailRegister and an OAuthLogin with this page as their AccountListener, onInit binds the fields
 * and buttons, and onClick routes taps to them. The fromSocial flag, set on each register or
 * social tap, selects the loading text. Results come back through onSuccess, onError and
 * onFailure, which toast and close the dialog. The entertype extra, read in onInit, hides the skip
 * button and makes handleMessage close the screen when it equals usercenter. release also releases
 * the OAuth controller.
 */
package com.iflytek.elpmobile.app.common.user.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.usermanage.R;
import com.iflytek.elpmobile.app.common.user.controller.EmailRegister;
import com.iflytek.elpmobile.app.common.user.controller.OAuthLogin;
import com.iflytek.elpmobile.app.common.user.login.ShellLoginFrame;
import com.iflytek.elpmobile.app.common.user.ui.LoadingDialog;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.utils.StringUtils;

/**
 * 用于用户的注册和登录界面。
 */
public class RegisterView extends ShellPage implements AccountListener {
    private EditText emailInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView skipButton;
    private ImageView registerButton;
    private TextView directLoginButton;
    private TextView sinaButton;
    private TextView qqButton;

    private EmailRegister registerController = null;
    private OAuthLogin socialController = null;
    private LoadingDialog loadingDialog = null;
    /**
     * True after a Sina or Tencent tap and false after a register tap. showLoading reads it, so
     * the text matches the last action started.
     */
    private boolean fromSocial = false;
    /**
     * Empty until onInit replaces it with the entertype extra, which may then be null if the
     * launching intent had none.
     */
    private String enterType = "";

    public RegisterView(ShellPanel shellpanel) {
        super(shellpanel);
        this.registerController = new EmailRegister(getActivity(), this);
        this.socialController = new OAuthLogin(getActivity(), this);
        this.loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * 通过第三方账号登录
     *
     * @param type 第三方类型
     */
    private void loginWithSocial(EnumSocialType type) {
        this.socialController.startOAuthLogin(type);
    }

    /**
     * 提交注册数据
     */
    private void submitRegister() {
        String account = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // Only the account is trimmed. Both passwords are passed exactly as typed, and this page
        // does not compare them itself.
        String confirmPassowrd = confirmPasswordInput.getText().toString();

        this.registerController.startRegister(account, password, confirmPassowrd);
    }

    /**
     * 打开登录界面。
     */
    private void openLogin() {
        // getIntent returns this activity's own intent, so its extras, including entertype, reach
        // the login screen, and the class change is made on that same object.
        Intent intent = this.getActivity().getIntent();
        intent.setClass(getActivity(), ShellLoginFrame.class);
        launch(intent);
    }

    /**
     * 跳过登录进入主界面
     */
    private void skipToHome() {
        this.getActivity().finish();
        // The activity is finished before event 22 is dispatched with no payload.
        AppModule.getInstance().dispatchEvent(getActivity(), 22, null);
    }


    @Override
    public void onInit() {
        this.enterType = this.getActivity().getIntent().getStringExtra("entertype");
        emailInput = (EditText) this.findChildView(R.id.regitser_email);
        passwordInput = (EditText) this.findChildView(R.id.regitser_password);
        confirmPasswordInput = (EditText) this.findChildView(R.id.regitser_ensure_password);
        skipButton = (TextView) this.findChildView(R.id.register_skip);
        registerButton = (ImageView) this.findChildView(R.id.register);
        directLoginButton = (TextView) this.findChildView(R.id.direct_login);
        sinaButton = (TextView) this.findChildView(R.id.login_via_sina);
        qqButton = (TextView) this.findChildView(R.id.login_via_qq);
        skipButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        directLoginButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        if (StringUtils.isEqual("usercenter", enterType)) {
            skipButton.setVisibility(View.GONE);
        }

        super.onInit();
    }

    @Override
    public void onSuccess(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        this.loadingDialog.dismiss();
        getActivity().finish();
    }

    // 登录或注册成功时，从用户中心进入的界面直接关闭
    public boolean handleMessage(Context context, int what, Object param) {
        // Codes 1001 and 1006 close the screen only when it was entered from the user centre.
        // Every code, handled or not, returns false.
        switch (what) {
            case 1001:
                if (StringUtils.isEqual("usercenter", this.enterType)) {
                    getActivity().finish();
                }
                break;
            case 1006:
                if (StringUtils.isEqual("usercenter", this.enterType)) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void onError(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        this.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String s) {
        Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
        this.loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // Example: a tap on the login_via_qq view sets fromSocial to true before startOAuthLogin,
        // so the dialog says it is logging in rather than registering.
        if (this.fromSocial) {
            this.loadingDialog.show("正在登录");
        } else {
            this.loadingDialog.show("正在注册");
        }

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void release() {
        // The page's own release runs first, then the OAuth controller is released.
        super.release();
        this.socialController.release();
    }

    @Override
    public void onClick(View view) {
        // fromSocial is set before each request starts, so showLoading sees the current action
        // whenever the controller calls it.
        int viewId = view.getId();
        if (viewId == R.id.register_skip) {
            skipToHome();
        } else if (viewId == R.id.register) {
            this.fromSocial = false;
            submitRegister();
        } else if (viewId == R.id.direct_login) {
            openLogin();
        } else if (viewId == R.id.login_via_sina) {
            this.fromSocial = true;
            loginWithSocial(EnumSocialType.Sina);
        } else if (viewId == R.id.login_via_qq) {
            this.fromSocial = true;
            loginWithSocial(EnumSocialType.Tencent);
        }
    }
}
