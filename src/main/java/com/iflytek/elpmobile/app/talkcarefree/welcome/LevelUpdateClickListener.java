/*
 * Handles a pick in the level list and sends the change. After the ordering check it stores the
 * level in the user model and adds it to the bundle under "userlevel" or "destlevel" as a decimal
 * string. It then posts the bundle, closes the list and swaps in the shared blocking progress
 * dialog.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;

class LevelUpdateClickListener
        implements DialogInterface.OnClickListener {
    LevelUpdateClickListener(String dialogType, UserInfo userInfo, Bundle bundle, Activity activity, UserInforManagelHelper helper, HttpCallback callback) {
        this.dialogType = dialogType;
        this.userInfo = userInfo;
        this.bundle = bundle;
        this.activity = activity;
        this.helper = helper;
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A dialogType equal to curLevelKey edits the current level; any other value edits the
        // target.
        if (StringUtils.isEqual(this.dialogType, UserInfoConstants.curLevelKey)) {
            // The current level must stay strictly below the target: with target 2, picks 2 to 4
            // are refused with a toast, the list stays open and nothing is sent.
            if (which >= this.userInfo.getTargetLevel()) {
                Toast.makeText(this.activity, "当前英语水平需要小于目标英语水平", Toast.LENGTH_LONG).show();
                return;
            }
            this.userInfo.setCurrentLevel(which);
            // The value is read back from the model after it is set, so a pick of 1 puts "1" in
            // the bundle.
            this.bundle.putString("userlevel", new StringBuilder(String.valueOf(this.userInfo.getCurrentLevel())).toString());
        } else {
            // With current 2, picks 0 to 2 are refused the same way.
            if (this.userInfo.getCurrentLevel() >= which) {
                Toast.makeText(this.activity, "目标英语水平需要大于当前英语水平", Toast.LENGTH_LONG).show();
                return;
            }
            this.userInfo.setTargetLevel(which);
            this.bundle.putString("destlevel", new StringBuilder(String.valueOf(this.userInfo.getTargetLevel())).toString());
        }
        // If helper or callback is null the request is skipped, but the list still closes and the
        // progress dialog still appears.
        if ((this.helper != null) && (this.callback != null)) {
            this.helper.httpPostUserInfor(this.userInfo, this.bundle, this.callback);
        }
        dialog.dismiss();
        // The previous progress dialog is dismissed first so the static field refers only to the
        // new one.
        UserInfoDialogs.dismissProgressDialog();
        UserInfoDialogs.progressDialog = ProgressDialog.show(this.activity, "修改信息", "修改中...");
        UserInfoDialogs.progressDialog.setCancelable(false);
        UserInfoDialogs.progressDialog.setOnKeyListener(UserInfoDialogs.backKeyListener);
    }

    private final Activity activity;
    private final String dialogType;
    private final UserInfo userInfo;
    private final Bundle bundle;
    private final UserInforManagelHelper helper;
    private final HttpCallback callback;
}
