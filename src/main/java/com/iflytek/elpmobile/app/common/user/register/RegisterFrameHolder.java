package com.iflytek.elpmobile.app.common.user.register;

import android.content.Context;
import android.view.View;

import com.example.usermanage.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

/**
 * The panel of the register screen.
 * 注册界面的面板，用于管理子页面ui
 */
public class RegisterFrameHolder extends ShellPanel {
    /**
     * Panel that owns the register page; it also relays module events to that page.
     */
    final ShellRegisterFrame frame;
    private RegisterView registerView = null;

    public RegisterFrameHolder(ShellRegisterFrame frame, BaseShell parent, View view) {
        super(parent);
        this.frame = frame;
        this.registerView = new RegisterView(this);
        this.setView(view);
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#createPage()
     */
    @Override
    public ShellPage createPage() {
        return registerView;
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#onShow()
     */
    @Override
    protected void onShow() {

    }

    /**
     * Lets the frame's onEvent reach the register page, which may close the activity on events
     * 1001 or 1006.
     */
    public boolean handleMessage(Context context, int what, Object param) {
        return registerView.handleMessage(context, what, param);
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#onHide()
     */
    @Override
    protected void onHide() {

    }

    /*
     * 显示注册页面
     */
    @Override
    public void onInit() {
        // Once, when the panel gets its view, the register page is placed in R.id.register_ui.
        this.attachPage(registerView, R.id.register_ui);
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
