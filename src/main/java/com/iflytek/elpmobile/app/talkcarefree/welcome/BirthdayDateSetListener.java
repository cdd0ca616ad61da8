/*
 * Handles the date chosen in the birthday picker. It writes the date into the user model and the
 * request bundle, posts both through the helper, and then puts a new blocking progress dialog into
 * the shared field of UserInfoDialogs.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.utils.http.HttpCallback;

class BirthdayDateSetListener
        implements DatePickerDialog.OnDateSetListener {
    BirthdayDateSetListener(Bundle bundle, UserInfo userInfo, UserInforManagelHelper helper, HttpCallback callback, Activity activity) {
        this.bundle = bundle;
        this.userInfo = userInfo;
        this.helper = helper;
        this.callback = callback;
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1, and no field is zero-padded, so the
        // fifth of March 2001 becomes "2001-3-5".
        String birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        this.bundle.putString("birthday", birthday);
        this.userInfo.setBirthday(birthday);
        // When helper or callback is null nothing is sent, but the progress dialog below is still
        // shown.
        if ((this.helper != null) && (this.callback != null)) {
            this.helper.httpPostUserInfor(this.userInfo, this.bundle, this.callback);
        }

        // Any earlier progress dialog is dismissed first, so the single static field never loses
        // track of a dialog that is still showing.
        UserInfoDialogs.dismissProgressDialog();
        UserInfoDialogs.progressDialog = ProgressDialog.show(this.activity, "修改信息", "修改中...");
        // Being non-cancelable, it closes on back only through the shared key listener, which
        // calls dismissProgressDialog.
        UserInfoDialogs.progressDialog.setCancelable(false);
        UserInfoDialogs.progressDialog.setOnKeyListener(UserInfoDialogs.backKeyListener);
    }

    private final Bundle bundle;
    private final UserInfo userInfo;
    private final UserInforManagelHelper helper;
    private final HttpCallback callback;
    private final Activity activity;
}
