/*
 * Closes the dialog it is attached to when its button is pressed, with no other effect;
 * UserInfoPanel uses it for the cancel button of the logout dialog.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final UserInfoPanel center;
    
    CancelDialogListener(UserInfoPanel userInfoCenter) {
        center = userInfoCenter;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
