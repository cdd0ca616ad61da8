/*
 * Handles a pick in the English level list without sending anything. It checks the picked index
 * against the other level so that the current level stays strictly below the target, stores it in
 * the user model, and shows its name in the given text view.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.utils.StringUtils;

class EnglishLevelClickListener
        implements DialogInterface.OnClickListener {
    EnglishLevelClickListener(String dialogType, UserInfo userInfo, Activity activity, TextView levelView, String[] levelNames) {
        this.dialogType = dialogType;
        this.userInfo = userInfo;
        this.activity = activity;
        this.levelView = levelView;
        this.levelNames = levelNames;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A dialogType equal to curLevelKey edits the current level; any other value edits the
        // target level.
        if (StringUtils.isEqual(this.dialogType, UserInfoConstants.curLevelKey)) {
            // With target 3, picks 3 and 4 are refused and 2 is accepted; on refusal the list
            // stays open and the model is unchanged.
            if (which >= this.userInfo.getTargetLevel()) {
                Toast.makeText(this.activity, "当前英语水平需要小于目标英语水平", Toast.LENGTH_LONG).show();
                return;
            }
            this.userInfo.setCurrentLevel(which);
        } else {
            // With current 2, picks 0 to 2 are refused.
            if (this.userInfo.getCurrentLevel() >= which) {
                Toast.makeText(this.activity, "目标英语水平需要大于当前英语水平", Toast.LENGTH_LONG).show();
                return;
            }
            this.userInfo.setTargetLevel(which);
        }
        // which indexes the same array that was passed as the list items, so the shown name
        // matches the picked row.
        this.levelView.setText(this.levelNames[which]);
        dialog.dismiss();
    }

    private final Activity activity;
    private final TextView levelView;
    private final String[] levelNames;
    private final String dialogType;
    private final UserInfo userInfo;
}
