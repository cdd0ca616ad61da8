package com.iflytek.elpmobile.app.common.user.login;

import android.view.View;

import com.example.usermanage.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

/**
 * The panel of the forgot-password screen.
 * 忘记密码界面的面板，用于管理子页面ui
 */
public class PasswordFrameHolder extends ShellPanel {
    /**
     * Panel that owns the forgot-password page and keeps a reference to its activity.
     */
    final ShellPasswordFrame frame;
    private ShellPage forgotPasswordView = null;

    public PasswordFrameHolder(ShellPasswordFrame frame, BaseShell shell, View view) {
        super(shell);
        this.frame = frame;
        // The page is created before setView attaches the layout, so it exists by the time the
        // view is set.
        this.forgotPasswordView = new ForgotPasswordView(this);
        this.setView(view);
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#createPage()
     */
    @Override
    public ShellPage createPage() {
        return forgotPasswordView;
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#onShow()
     */
    @Override
    protected void onShow() {

    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#onHide()
     */
    @Override
    protected void onHide() {

    }

    /*
     * 显示忘记密码页面
     */
    @Override
    public void onInit() {
        // Once, when the panel gets its view, the page is placed in the forgetpwd_ui container from
        // the layout.
        this.attachPage(forgotPasswordView, R.id.forgetpwd_ui);
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#getName()
     */
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#onDestroy()
     */
    @Override
    protected void onDestroy() {

    }

}
