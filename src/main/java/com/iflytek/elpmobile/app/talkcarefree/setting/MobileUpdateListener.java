/*
 * Receives the result of the check rerun after the user accepts a non-Wi-Fi update. It reaches the
 * settings page through the confirm listener that created it. It hides the progress dialog, opens
 * the update dialog on status 0, and shows a toast on status 1 or 3.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class MobileUpdateListener implements UmengUpdateListener {
    final MobileUpdateConfirmListener parentListener;

    MobileUpdateListener(MobileUpdateConfirmListener listener) {
        parentListener = listener;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        parentListener.settingPage.dismissProgress();
        // Any status without a case, 2 included, only hides the progress dialog.
        switch (updateStatus) {
            case 0: // has update
                Activity parent = parentListener.settingPage.getActivity().getParent();
                UmengUpdateAgent.showUpdateDialog(parent == null ? parentListener.settingPage
                                .getActivity() : parent,
                        updateInfo);
                break;
            case 1: // has no update
                Toast.makeText(parentListener.settingPage.getActivity(), "没有更新",
                        Toast.LENGTH_SHORT).show();
                break;
            case 3: // time out
                Toast.makeText(parentListener.settingPage.getActivity(), "超时",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
