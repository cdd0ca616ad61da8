/*
 * Negative button of the non-Wi-Fi update prompt; it keeps the settings page but takes no action
 * when clicked.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
    final SettingMainPage settingPage;

    UpdateLaterListener(SettingMainPage page) {
        settingPage = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
