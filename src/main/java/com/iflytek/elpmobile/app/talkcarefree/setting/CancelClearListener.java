/*
 * Negative button of the clear-cache warning. It only dismisses the dialog and leaves the cache as
 * it was.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import android.content.DialogInterface;

class CancelClearListener implements DialogInterface.OnClickListener {
    final SettingMainPage settingPage;

    CancelClearListener(SettingMainPage page) {
        settingPage = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
