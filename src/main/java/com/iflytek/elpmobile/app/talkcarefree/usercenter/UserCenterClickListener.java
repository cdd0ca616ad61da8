/*
 * Handles taps on the user-centre profile buttons. A logged-out user only gets a toast, while a
 * logged-in user's tap picks an edit dialog by the tapped view's id. Every dialog gets the panel's
 * cachedUser, helper and request callback, so edits go to the cached copy rather than to
 * currentUser. Each field dialog is also handed the text view it edits.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.view.View;
import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.app.talkcarefree.welcome.UserInfoDialogs;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.Preferences;

class UserCenterClickListener implements View.OnClickListener {
    /**
     * Panel whose views, user copies, helper and callback every branch reads; the listener keeps
     * no state of its own.
     */
    final UserInfoPanel owner;

    UserCenterClickListener(UserInfoPanel m) {
        owner = m;
    }

    @Override
    public void onClick(View v) {
        if (!GlobalVariables.IsLogin())
            Toast.makeText(owner.activity, UserInfoConstants.notLoggedIn, Toast.LENGTH_SHORT).show();
        else {
            int itemId = v.getId();
            // Set on every tap by a logged-in user, including taps whose id matches no case below.
            owner.firstLoad = true;
            UserInfo userInfo = owner.currentUser;
            // Each dialog below edits cachedUser, so it is brought in line with currentUser before
            // a dialog opens.
            userInfo.copyTo(owner.cachedUser);

            // Ids and dialogs do not pair by name: the phone button opens the gender dialog, the
            // school button the current-level dialog, the region button the target-level dialog,
            // and the login button the password dialog.
            switch (itemId) {
                case R.id.user_name_button:
                    UserInfoDialogs.showNicknameEmailDialog(owner.activity, owner.nameText, UserInfoConstants.modifyNickname, owner.cachedUser, UserInfoConstants.modifyNickname, owner.userHelper, owner.requestCallback);
                    break;
                case R.id.user_phone_button:
                    UserInfoDialogs.showGenderDialog(owner.activity, owner.genderText, UserInfoConstants.modifySex, owner.cachedUser, owner.userHelper, owner.requestCallback);
                    break;
                case R.id.user_birthday_button:
                    UserInfoDialogs.showBirthdayDialog(owner.activity, owner.birthdayText, UserInfoConstants.modifyBirthday, owner.cachedUser, owner.userHelper, owner.requestCallback);
                    break;
                case R.id.user_school_button:
                    // Both level buttons share one dialog; only the target text view, the title
                    // string and the key (current or target level) differ.
                    UserInfoDialogs.showSyncedLevelDialog(
                            owner.activity,
                            owner.currentLevelText,
                            owner.activity.getString(R.string.modify_level), owner.cachedUser,
                            UserInfoConstants.curLevelKey, owner.userHelper, owner.requestCallback);
                    break;
                case R.id.user_region_button:
                    UserInfoDialogs.showSyncedLevelDialog(
                            owner.activity,
                            owner.targetLevelText,
                            owner.activity.getString(R.string.modify_targetlevel), owner.cachedUser,
                            UserInfoConstants.tarLevelKey, owner.userHelper, owner.requestCallback);
                    break;
                case R.id.user_logout_button:
                    owner. showLogoutDialog();
                    break;
                case R.id.user_login_button:
                    // Only a stored user_type of 0 may change the password; any other value,
                    // including the -1 returned when the key is absent, gets a long toast instead.
                    if (Preferences.getInt("user_type", -1) != 0)
                        Toast.makeText(owner.activity, "第三方登录用户暂不支持密码修改哦~", Toast.LENGTH_LONG).show();
                    else
                        UserInfoDialogs.showChangePasswordDialog(owner.activity, owner.cachedUser, UserInfoConstants.modifyPassword, owner.userHelper, owner.requestCallback);
                    break;
                default:
                    break;
            }
        }
    }
}
