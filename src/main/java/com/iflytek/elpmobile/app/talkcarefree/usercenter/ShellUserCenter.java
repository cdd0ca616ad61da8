/*
 * Hosts the user-center screen as a shell: close() builds the page from its layout, and onEvent
 * sends app-wide event ids to that page, back into close(), or to a new activity. The page field
 * is shared by getShell and onEvent, so both depend on close() having run at least once. Activity
 * results go to an ImageCropper tagged with id 2111, the same id onEvent forwards to the page. The
 * back key is turned into event 4003 for the app module.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.elpmobile.app.common.user.ui.cropimage.ImageCropper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.welcome.ShellUserExtraInfo;
import com.iflytek.elpmobile.app.ui.dialog.LoginPrompt;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

public class ShellUserCenter extends BaseShell {
    private UserCenterPage userCenterPage;

    @Override
    public void close() {
        // The login check below reads GlobalVariables, so its init has to come first.
        NetworkUtils.setContext(this);
        GlobalVariables.onInit();
        // A user who is not logged in only sees a prompt; the page is still built below.
        if (!GlobalVariables.IsLogin()) {
            new LoginPrompt(getActivity(), "请登录后开启“个人中心”").show();
        }
        // The layout is loaded again on every call, and the page is rebuilt as well, because the
        // 1001/1003/1004 events re-run close().
        View v = this.loadLayout(false, R.layout.tcf_shell_user_center_main_page);
        this.userCenterPage = new UserCenterPage(this, this, v);
    }

    @Override
    public ShellPanel getShell() {
        // Null until close() has run for the first time.
        return this.userCenterPage;
    }

    @Override
    public boolean onEvent(Context paramContext, int eventId, Object paramObject) {
        // These ids are the ones UserCenterFragment.handleEvent acts on. Every branch, handled or
        // not, returns false.
        switch (eventId) {
            case 4002:
            case 2111:
            case 5001:
            case 5002:
            case 5003:
            case 5004:
            case 5005:
            case 18:
                this.userCenterPage.handleEvent(paramContext, eventId, paramObject);
                break;
            case 1001:
            case 1003:
            case 1004:
                this.close();
                break;
            case 1002:
                startActivity(new Intent(getActivity(), ShellUserExtraInfo.class));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new ImageCropper(this).handleResult(getActivity(), requestCode, resultCode, data, 2111);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and reported as event 4003, so the default back handling never
        // runs for this shell.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            AppModule.getInstance().dispatchEvent(getActivity(), 4003, null);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
