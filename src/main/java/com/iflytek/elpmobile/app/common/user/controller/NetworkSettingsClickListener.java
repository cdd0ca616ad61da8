package com.iflytek.elpmobile.app.common.user.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The "设置网络" button of the login failure dialog: opens the phone's network settings.
 */
class NetworkSettingsClickListener implements android.content.DialogInterface.OnClickListener
{
    final LoginRequest request;
    NetworkSettingsClickListener(LoginRequest request)
    {
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        request.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        dialog.dismiss();
    }
}
