package com.iflytek.elpmobile.app.common.user.login;

import android.view.View;

import com.example.usermanage.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

/**
 * Panel that owns the login page and shows it inside the login_ui container.
 */
public class LoginFrameHolder extends ShellPanel {
    private ShellPage loginView = null;

    final ShellLoginFrame frame;

    /**
     * The page is created before setView, so it exists by the time the view is attached.
     */
    public LoginFrameHolder(ShellLoginFrame frame, BaseShell shell, View view) {
        super(shell);
        this.frame = frame;
        this.loginView = new LoginView(this);
        this.setView(view);
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#createPage()
     */
    @Override
    public ShellPage createPage() {
        return loginView;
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

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#onInit()
     */
    @Override
    public void onInit() {
        // Once, when the panel gets its view, the single login page is placed in R.id.login_ui.
        this.attachPage(loginView, R.id.login_ui);
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#getName()
     */
    @Override
    public String getName() {
        // The simple class name is used as the panel name.
        return this.getClass().getSimpleName();
    }

    /* (non-Javadoc)
     * @see com.iflytek.elpmobile.framework.ui.impl.ShellPanel#onDestroy()
     */
    @Override
    protected void onDestroy() {

    }

}
