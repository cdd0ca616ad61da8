/*
 * Drives the login screen: onInit binds the account and password fields and six clickable views,
 * and onClick routes each tap to a private action. Account login goes through LoginRequest and
 * third-party login through OAuthLogin. The constructor builds both with this page as their
 * AccountListener, so their results arrive in onSuccess, onError and onFailure, which close the
 * LoadingDialog and show a toast. The entertype extra of the launching intent decides whether the
 * skip button is shown, and it is forwarded to the register screen.
 */
package com.iflytek.elpmobile.app.common.user.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.usermanage.R;
import com.iflytek.elpmobile.app.common.user.controller.LoginRequest;
import com.iflytek.elpmobile.app.common.user.controller.OAuthLogin;
import com.iflytek.elpmobile.app.common.user.register.ShellRegisterFrame;
import com.iflytek.elpmobile.app.common.user.ui.LoadingDialog;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.utils.StringUtils;

/**
 * 包含登录所需的输入框和按钮，第三方登录等
 */
public class LoginView extends ShellPage implements AccountListener {
    private EditText emailInput;
    private EditText passwordInput;
    private TextView skipButton;
    private ImageView loginButton;
    private TextView sinaButton;
    private TextView qqButton;
    private TextView forgetPasswordButton;
    private TextView registerButton;

    private LoginRequest loginController = null;    //登录控制器
    private OAuthLogin socialController = null; //第三方登录控制器
    private LoadingDialog loadingDialog = null;

    public LoginView(ShellPanel shellpanel) {
        super(shellpanel);
        //初始化各个controller
        this.loginController = new LoginRequest(getActivity(), this);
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
     * 提交登录数据
     */
    private void submitLogin() {
        // The account is trimmed but the password is sent exactly as typed, so spaces inside or
        // around a password still count.
        String account = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();

        // The third argument is false on every login started from this page.
        this.loginController.login(account, password, false);
    }

    /**
     * 跳过登录进入主界面
     */
    private void skipToHome() {
        // The activity is finished first, and event 23 is then dispatched with the same activity
        // as context and no payload.
        this.getActivity().finish();
        AppModule.getInstance().dispatchEvent(getActivity(), 23, null);
    }

    /**
     * 打开忘记密码界面
     */
    private void openForgetPassword() {
        // Unlike openRegister, no extras are copied, so the forgot-password screen gets a bare
        // intent.
        Intent intent = new Intent(getActivity(), ShellPasswordFrame.class);
        getActivity().startActivity(intent);
    }

    /**
     * 打开注册界面
     */
    private void openRegister() {
        // The entertype extra is copied onto the new intent so the register screen applies the
        // same rule for hiding its skip button. If the extra is absent, a null value is put.
        String entertype = this.getActivity().getIntent().getStringExtra("entertype");
        Intent intent = new Intent();
        intent.putExtra("entertype", entertype);
        intent.setClass(getActivity(), ShellRegisterFrame.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onInit() {
        String entertype = this.getActivity().getIntent().getStringExtra("entertype");
        emailInput = (EditText) this.findChildView(R.id.login_email);
        passwordInput = (EditText) this.findChildView(R.id.login_password);
        skipButton = (TextView) this.findChildView(R.id.login_skip);
        loginButton = (ImageView) this.findChildView(R.id.login);
        sinaButton = (TextView) this.findChildView(R.id.login_via_sina);
        qqButton = (TextView) this.findChildView(R.id.login_via_qq);
        forgetPasswordButton = (TextView) this.findChildView(R.id.forget_password);
        registerButton = (TextView) this.findChildView(R.id.no_account_regitser);
        skipButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // Entering from the user centre ("usercenter") hides skip, and any other value leaves it
        // visible.
        if (StringUtils.isEqual("usercenter", entertype)) {
            skipButton.setVisibility(View.GONE);
        }

        super.onInit();
    }

    @Override
    public void onSuccess(String s) {
        this.loadingDialog.dismiss();
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        // Any success, whether from account or third-party login, closes the login activity.
        getActivity().finish();
    }

    @Override
    public void onError(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        this.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String s) {
        // The string passed by the controller is not shown, and failure always displays the fixed
        // network-check message.
        Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
        this.loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        this.loadingDialog.show("正在登录");
    }

    @Override
    public void hideLoading() {
        this.loadingDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Ids are compared in order, and a view whose id matches none of the six branches is
        // ignored.
        int viewId = view.getId();
        if (viewId == R.id.login_skip) {
            skipToHome();
        } else if (viewId == R.id.login) {
            submitLogin();
        } else if (viewId == R.id.login_via_sina) {
            loginWithSocial(EnumSocialType.Sina);
        } else if (viewId == R.id.login_via_qq) {
            loginWithSocial(EnumSocialType.Tencent);
        } else if (viewId == R.id.forget_password) {
            openForgetPassword();
        } else if (viewId == R.id.no_account_regitser) {
            openRegister();
        }
    }
}
