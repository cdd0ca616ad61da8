/*
 * Panel that ShellEnterSofte builds from its inflated layout and returns from getShell; it owns
 * one WelcomeFrame, hands out the same instance from createPage, and attaches it to the
 * R.id.welcomepage container when onInit runs.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class WelcomeShellPage extends ShellPanel {

    final ShellEnterSofte shell;

    private ShellPage welcomePage = null;

    public WelcomeShellPage(ShellEnterSofte enterShell, BaseShell owner, View root) {
        super(owner);
        shell = enterShell;
        // The page is created before setView, and onInit later mounts it in the welcomepage
        // container.
        welcomePage = new WelcomeFrame(this);
        setView(root);
    }

    @Override
    public ShellPage createPage() {
        return welcomePage;
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {
    }

    @Override
    public void onInit() {
        attachPage(welcomePage, R.id.welcomepage);
    }

    @Override
    public String getName() {
        // Names the panel by its class's simple name, WelcomeShellPage.
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
    }

}
