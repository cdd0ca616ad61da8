/*
 * Positive button of the non-Wi-Fi prompt. It shows progress again and reruns the update check
 * with the Wi-Fi-only limit off.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import android.app.Activity;
import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

class MobileUpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingMainPage settingPage;

    MobileUpdateConfirmListener(SettingMainPage page) {
        settingPage = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settingPage.showProgress();
        Activity parent = settingPage.getActivity().getParent();
        if (parent == null) {
            parent = settingPage.getActivity();
        }

        // These agent settings are global, so they are set before update(). The new listener
        // replaces ManualUpdateListener on the agent until the update button sets it again.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);

        UmengUpdateAgent.setUpdateListener(new MobileUpdateListener(this));
        UmengUpdateAgent.update(parent);

    }
}
