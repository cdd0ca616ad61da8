/*
 * Handles the confirm button of the nickname or email dialog. It trims the typed text and
 * validates it for the field that dialogType selects. It then writes the value to the user model
 * and to the bundle under "name" or "email", posts the bundle, closes the dialog and swaps in the
 * shared blocking progress dialog.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.iflytek.elpmobile.app.common.user.view.InputValidator;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;

class ProfileFieldClickListener
        implements DialogInterface.OnClickListener {
    ProfileFieldClickListener(EditText input, Activity activity, String dialogType, UserInfo userInfo, Bundle bundle, UserInforManagelHelper helper, HttpCallback callback) {
        this.input = input;
        this.activity = activity;
        this.dialogType = dialogType;
        this.userInfo = userInfo;
        this.bundle = bundle;
        this.helper = helper;
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Trimming means "  Tom " is validated and stored as "Tom".
        String value = this.input.getText().toString().trim();
        // A new validator is built on the activity for every click.
        InputValidator validator = new InputValidator(this.activity);
        if (StringUtils.isEqual(this.dialogType, UserInfoConstants.modifyNickname)) {
            // A failed check returns early, so nothing is sent and the dialog stays open.
            if (!validator.checkName(value)) {
                return;
            }
            this.userInfo.setUserName(value);
            this.bundle.putString("name", value);
        } else if (StringUtils.isEqual(this.dialogType, UserInfoConstants.modifyEmail)) {
            if (!validator.checkEmail(value)) {
                return;
            }
            this.userInfo.setEmail(value);
            this.bundle.putString("email", value);
        }

        // If dialogType matches neither key, no field is set, but the bundle is still posted as it
        // is and the progress dialog is still shown.
        if ((this.helper != null) && (this.callback != null)) {
            this.helper.httpPostUserInfor(this.userInfo, this.bundle, this.callback);
        }


        dialog.dismiss();
        // The old progress dialog is dismissed before the new one is assigned to the shared static
        // field.
        UserInfoDialogs.dismissProgressDialog();
        UserInfoDialogs.progressDialog = ProgressDialog.show(this.activity, "修改信息", "修改中...");
        UserInfoDialogs.progressDialog.setCancelable(false);
        UserInfoDialogs.progressDialog.setOnKeyListener(UserInfoDialogs.backKeyListener);
    }

    private final EditText input;
    private final Activity activity;
    private final String dialogType;
    private final UserInfo userInfo;
    private final Bundle bundle;
    private final UserInforManagelHelper helper;
    private final HttpCallback callback;
}
