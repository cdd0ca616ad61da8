/*
 * Panel for the about screen, built by ShellAboutUS with the inflated layout. It constructs one
 * AboutUsPage and returns that same page from createPage. The show, hide and destroy hooks do
 * nothing.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.view.View;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

/**
 * Panel owning the about page; the page attaches only in onInit.
 */
public class AboutUsDelegate extends ShellPanel {
    private AboutUsPage aboutUsPage = null;
    final ShellAboutUS owner;
    public AboutUsDelegate(ShellAboutUS owner, BaseShell shell, View view) {
        super(shell);
        this.owner = owner;
        aboutUsPage = new AboutUsPage(this);
        setView(view);
    }

    @Override
    public ShellPage createPage() {

        return aboutUsPage;
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void onInit() {
        // about_main_id must exist in the view passed to the constructor, which ShellAboutUS
        // inflates from about_us_panel.
        attachPage(aboutUsPage, R.id.about_main_id);
    }

}
