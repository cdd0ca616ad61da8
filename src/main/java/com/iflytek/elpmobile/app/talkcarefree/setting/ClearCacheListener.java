/*
 * Positive button of the clear-cache warning. It closes the dialog, then has the settings page
 * delete the cache and show the new size.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import android.content.DialogInterface;

class ClearCacheListener implements DialogInterface.OnClickListener {
    final SettingMainPage settingPage;

    ClearCacheListener(SettingMainPage page) {
        settingPage = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        settingPage.clearCache();
    }
}
