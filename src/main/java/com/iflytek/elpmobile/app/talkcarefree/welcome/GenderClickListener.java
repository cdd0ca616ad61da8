/*
 * Applies the gender picked in a single-choice list. The chosen string goes into the user model
 * and into the bundle under "sex", and the bundle is posted through the helper. The list then
 * closes and a blocking progress dialog replaces the shared one in UserInfoDialogs.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.utils.http.HttpCallback;

class GenderClickListener
        implements DialogInterface.OnClickListener {
    GenderClickListener(UserInfo userInfo, String[] gender, Bundle bundle, UserInforManagelHelper helper, HttpCallback callback, Activity activity) {
        this.userInfo = userInfo;
        this.gender = gender;
        this.bundle = bundle;
        this.helper = helper;
        this.callback = callback;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the row position in the same array shown as items, so gender[which] is the
        // tapped label.
        this.userInfo.setSex(this.gender[which]);
        this.bundle.putString("sex", this.gender[which]);
        // Without a helper or callback nothing is sent, yet the progress dialog is still shown.
        if ((this.helper != null) && (this.callback != null)) {
            this.helper.httpPostUserInfor(this.userInfo, this.bundle, this.callback);
        }
        dialog.dismiss();
        // The old progress dialog is dismissed before the field is reassigned, so it is not left
        // on screen with no reference.
        UserInfoDialogs.dismissProgressDialog();
        UserInfoDialogs.progressDialog = ProgressDialog.show(this.activity, "修改信息", "修改中...");
        // Non-cancelable; a back press reaches the shared key listener, which dismisses it.
        UserInfoDialogs.progressDialog.setCancelable(false);
        UserInfoDialogs.progressDialog.setOnKeyListener(UserInfoDialogs.backKeyListener);
    }

    private final UserInfo userInfo;
    private final String[] gender;
    private final Bundle bundle;
    private final UserInforManagelHelper helper;
    private final HttpCallback callback;
    private final Activity activity;
}
