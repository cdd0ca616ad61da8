/*
 * Activity that hosts the welcome flow: close() inflates its layout and builds the
 * WelcomeShellPage that getShell returns, and onEvent sends framework event codes on to the next
 * screen. initUtils is reached from the last guide page's open button or a swipe on that page. It
 * either shows an alert that cannot be cancelled when external storage is not mounted, or opens
 * the register screen and records app_used as 1. onResume and onPause bracket a WelcomePage span
 * for Umeng analytics, and onDestroy reports the welcome page to the AppModule callback.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.elpmobile.app.common.user.register.ShellRegisterFrame;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.maintabframe.ShellMainTabFrame;
import com.iflytek.elpmobile.app.talkcarefree.welcome.ShellUserExtraInfo;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.Preferences;
import com.umeng.analytics.MobclickAgent;

public class ShellEnterSofte extends BaseShell {

    private WelcomeShellPage page = null;

    /**
     * Builds the view and the panel; page stays null until this runs, so getShell returns null
     * before it and onDestroy reads page.
     */
    @Override
    public void close() {
        View view = loadLayout(false, R.layout.shell_softe_layout);
        page = new WelcomeShellPage(this, this, view);
        GlobalVariables.onInit();
    }

    @Override
    public boolean onEvent(Context context, int code, Object data) {
        boolean isHandled = true;

        // Codes 22, 23, 1001, 1003 and 1006 all open the main tab frame and finish this activity;
        // for example a 1001 event returns true, while any code not listed returns false.
        switch (code) {
            case 22:
            case 23:
            case 1001:
            case 1003:
            case 1006:
                Intent intent = new Intent(getActivity(), ShellMainTabFrame.class);
                startActivity(intent);
                finish();
                break;
           case 1002:
               // Opens the extra-info screen, which goes on to the main tab frame itself, and
               // finishes this activity; then falls into default and returns false.
               Intent intentC = new Intent(getActivity(), ShellUserExtraInfo.class);
               startActivity(intentC);
               finish();
               // falls through: the event is still reported as not handled
            default:
                isHandled = false;
        }

        return isHandled;
    }

    @Override
    public ShellPanel getShell() {
        return page;
    }

    public void initUtils() {
        // Same mounted check as in WelcomeHandler; the alert cannot be dismissed except by its
        // button, whose ExitClickListener finishes this activity.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("系统检测到您的手机未插SD卡，请插入SD卡之后再使用此应用，谢谢^_^")
                    .setCancelable(false)
                    .setNegativeButton("确定", new ExitClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
             Intent intent = new Intent();
            intent.putExtra("entertype", "welcome");
            intent.setClass(getActivity(), ShellRegisterFrame.class);
            startActivity(intent);
            // Marks the app as used so that the next WelcomeFrame.onInit takes the single-image
            // path instead of the guide pages.
            Preferences.putInt("app_used", 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        // Turns off automatic per-activity timing, so the manual onPageStart and onPageEnd calls
        // in onResume and onPause define the WelcomePage span.
        MobclickAgent.openActivityDurationTrack(false);

    }

    @Override
    public void onDestroy() {

        // Passes the WelcomeFrame held by the panel, since createPage returns the same instance
        // each time, to the framework callback before the base teardown.
        AppModule.getInstance().getCallback()
                .onDestroyShell(page.createPage());
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page span before the session pause, the reverse of the resume-then-start order
        // in onResume.
        MobclickAgent.onPageEnd("WelcomePage");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WelcomePage");
        MobclickAgent.onResume(this);
    }
}
