/*
 * Handles the confirm button of the change-password dialog. It reads the three password fields and
 * validates them, puts the old and new passwords into the bundle, and sends them through the
 * helper's password call. It then closes the dialog and shows the shared blocking progress dialog.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.iflytek.elpmobile.app.common.user.view.InputValidator;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.utils.http.HttpCallback;

class PasswordChangeClickListener
        implements DialogInterface.OnClickListener {
    PasswordChangeClickListener(EditText edtOldPwd, EditText edtNewPwd, EditText edtConfimPwd, InputValidator inputValidator, Bundle bundle, UserInforManagelHelper helper, HttpCallback callback, UserInfo userInfo, Activity mContext) {
        this.edtOldPwd = edtOldPwd;
        this.edtNewPwd = edtNewPwd;
        this.edtConfimPwd = edtConfimPwd;
        this.inputValidator = inputValidator;
        this.bundle = bundle;
        this.helper = helper;
        this.callback = callback;
        this.userInfo = userInfo;
        this.mContext = mContext;
    }

    public void onClick(DialogInterface dialog, int which) {
        String oldPassword = this.edtOldPwd.getText().toString();
        String newPassword = this.edtNewPwd.getText().toString();
        String confirmPassword = this.edtConfimPwd.getText().toString();
        // The checks run left to right and stop at the first failure. On any failure nothing is
        // sent and this method does not dismiss the dialog.
        if ((this.inputValidator.checkPassword(oldPassword)) && (this.inputValidator.checkPassword(newPassword)) && (this.inputValidator.checkConfirmInput(confirmPassword)) && (this.inputValidator.checkPasswordMatch(newPassword, confirmPassword))) {
            // The confirm text is only compared with the new password and is never put in the
            // bundle.
            this.bundle.putString("orginal_password", oldPassword);
            this.bundle.putString("new_password", newPassword);
            // With a null helper or callback no request goes out, yet the dialog still closes and
            // the progress dialog still appears.
            if ((this.helper != null) && (this.callback != null)) {
                this.helper.httpChangeUserPassword(this.userInfo, this.bundle, this.callback);
            }

            // The dialog is dismissed only on this path, after every check has passed.
            dialog.dismiss();
            UserInfoDialogs.dismissProgressDialog();
            UserInfoDialogs.progressDialog = ProgressDialog.show(this.mContext, "修改信息", "修改中...");
            // Non-cancelable; back is handled by the shared listener, which dismisses it through
            // dismissProgressDialog.
            UserInfoDialogs.progressDialog.setCancelable(false);
            UserInfoDialogs.progressDialog.setOnKeyListener(UserInfoDialogs.backKeyListener);
        }

    }

    private final EditText edtOldPwd;
    private final EditText edtNewPwd;
    private final EditText edtConfimPwd;
    private final InputValidator inputValidator;
    private final Bundle bundle;
    private final UserInforManagelHelper helper;
    private final HttpCallback callback;
    private final UserInfo userInfo;
    private final Activity mContext;
}
