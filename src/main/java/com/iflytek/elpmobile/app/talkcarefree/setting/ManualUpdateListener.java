/*
 * Result listener for the check started by the settings page's update button. It hides the
 * progress dialog first, then branches on the status the agent reports.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class ManualUpdateListener implements UmengUpdateListener {
    final SettingMainPage settingPage;

    ManualUpdateListener(SettingMainPage page) {
        settingPage = page;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        settingPage.dismissProgress();
        switch (updateStatus) {
            case 0: // has update
                // The update dialog opens on the parent activity when there is one, the same
                // context the check was started with.
                Activity parent = settingPage.getActivity().getParent();
                UmengUpdateAgent.showUpdateDialog(parent == null ? settingPage.getActivity() : parent,
                        updateInfo);
                break;
            case 1: // has no update
                Toast.makeText(settingPage.getActivity(), "没有更新", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2: // none wifi
                // Off Wi-Fi the page asks whether to update over mobile data instead.
                settingPage.promptNonWifiUpdate(updateInfo);
                break;
            case 3: // time out
                Toast.makeText(settingPage.getActivity(), "超时", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
