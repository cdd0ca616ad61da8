/*
 * Panel for the settings screen. It builds SettingMainPage, returns that same instance from
 * createPage, and attaches it into setting_main_id when onInit runs. The show, hide and destroy
 * hooks do nothing.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.view.View;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class SettingMainDelegate extends ShellPanel {

    private SettingMainPage settingPage = null;
    final ShellSettingMain owner;

    public SettingMainDelegate(ShellSettingMain owner, BaseShell shell, View view) {
        super(shell);
        this.owner = owner;
        // Built once here; ShellSettingMain casts the page that createPage returns back to
        // SettingMainPage.
        settingPage = new SettingMainPage(this);
        setView(view);
    }

    @Override
    public ShellPage createPage() {

        return settingPage;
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
        attachPage(settingPage, R.id.setting_main_id);
    }


}
