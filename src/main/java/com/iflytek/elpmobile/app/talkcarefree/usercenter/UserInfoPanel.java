/*
 * Shows the signed-in user's profile and listens for every profile request through one shared
 * HttpCallback whose result tag tells the requests apart. currentUser holds what is shown, while
 * cachedUser is the working copy that edits go into. cachedUser is copied into currentUser when a
 * set request succeeds, and overwritten from currentUser when a query or a first set fails. init
 * must run before anything touches the views, since it looks them up and attaches the click
 * listener. The profile comes from the global user info when present, otherwise from a server
 * query using the email taken from the session's user name.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.ui.dialog.AlertBuilder;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.app.talkcarefree.welcome.UserInfoDialogs;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.download.NetworkUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

public class UserInfoPanel implements HttpListener {
    Activity activity = null;
    /**
     * One callback serves every request, so onSuccess and onFailure can only tell results apart by
     * tag.
     */
    HttpCallback requestCallback = null;
    UserInforManagelHelper userHelper = null;

    private UserCenterClickListener clickListener = null;
    private View rootView = null;

    UserInfo currentUser = null;
    UserInfo cachedUser = null;

    private ViewGroup container = null;

    TextView nameText = null;
    TextView genderText = null;
    TextView birthdayText = null;
    TextView currentLevelText = null;
    TextView targetLevelText = null;

    private ImageButton avatarButton = null;
    private ImageButton nameButton = null;
    private ImageButton genderButton = null;
    private ImageButton birthdayButton = null;
    private ImageButton currentLevelButton = null;
    private ImageButton targetLevelButton = null;
    private ImageButton passwordButton = null;

    /**
     * Both copies start with only the email set, from the session's user name; init uses it to
     * decide whether a server query can be sent.
     */
    protected UserInfoPanel(ShellPanel aPage, ViewGroup aContainer) {
        activity = aPage.getActivity();
        requestCallback = new HttpCallback();
        requestCallback.setListener(this);
        userHelper = UserInforManagelHelper.getInstance();
        container = aContainer;
        currentUser = new UserInfo();
        cachedUser = new UserInfo();
        currentUser.setEmail(UserSession.getInstance().getUserName());
        currentUser.copyTo(cachedUser);
    }

    private void bindViews() {
        this.avatarButton = (ImageButton) this.rootView
                .findViewById(R.id.user_avatar_button);
        this.nameButton = (ImageButton) this.rootView
                .findViewById(R.id.user_name_button);
        this.genderButton = (ImageButton) this.rootView
                .findViewById(R.id.user_phone_button);
        this.birthdayButton = (ImageButton) this.rootView
                .findViewById(R.id.user_birthday_button);
        this.currentLevelButton = (ImageButton) this.rootView
                .findViewById(R.id.user_school_button);
        this.targetLevelButton = (ImageButton) this.rootView
                .findViewById(R.id.user_region_button);
        this.passwordButton = (ImageButton) this.rootView
                .findViewById(R.id.user_login_button);

        this.nameText = (TextView) this.rootView.findViewById(R.id.user_name);
        this.genderText = (TextView) this.rootView
                .findViewById(R.id.user_gender);
        this.birthdayText = (TextView) this.rootView
                .findViewById(R.id.user_account);
        this.currentLevelText = (TextView) this.rootView.findViewById(R.id.user_high);
        this.targetLevelText = (TextView) this.rootView.findViewById(R.id.user_low);
    }

    private void bindClickListeners() {
        this.avatarButton.setOnClickListener(this.clickListener);
        this.nameButton.setOnClickListener(this.clickListener);
        this.birthdayButton.setOnClickListener(this.clickListener);
        this.currentLevelButton.setOnClickListener(this.clickListener);
        this.targetLevelButton.setOnClickListener(this.clickListener);
        this.genderButton.setOnClickListener(this.clickListener);
        this.passwordButton.setOnClickListener(this.clickListener);
    }

    private void showUserInfo() {
        this.nameText.setText(this.currentUser.getUserName());
        this.genderText.setText(this.currentUser.getSex());
        this.birthdayText.setText(this.currentUser.getBirthday());
        this.currentLevelText.setText(UserInfoDialogs.levelName(currentUser.getCurrentLevel()));
        this.targetLevelText.setText(UserInfoDialogs.levelName(currentUser.getTargetLevel()));
    }

    /**
     * Blanks the text only; currentUser and cachedUser keep their data.
     */
    final void clearUserInfo() {
        this.nameText.setText("");
        this.genderText.setText("");
        this.birthdayText.setText("");
        this.currentLevelText.setText("");
        this.targetLevelText.setText("");
    }

    /**
     * Confirm runs LogoutConfirmListener and cancel only dismisses the dialog.
     */
    final void showLogoutDialog() {
        AlertBuilder localAlertBuilder = new AlertBuilder(activity);
        localAlertBuilder.setTitle(R.string.user_center_tips);
        localAlertBuilder.setMessage(R.string.logout_alert_message);
        localAlertBuilder.setPositiveButton(android.R.string.ok,
                new LogoutConfirmListener(this));
        localAlertBuilder.setNegativeButton(android.R.string.cancel,
                new CancelDialogListener(this));
        localAlertBuilder.create();
        localAlertBuilder.show();
    }

    public void init() {
        this.clickListener = new UserCenterClickListener(this);
        this.rootView = container.findViewById(R.id.user_info_panel);
        bindViews();

        // A loaded global user wins and no request is sent; currentUser becomes that same object,
        // and cachedUser is not refreshed on this path.
        if (BaseGlobalVariables.getUserInfor() != null) {
            currentUser = BaseGlobalVariables.getUserInfor();
            showUserInfo();
        } else {
            // With an email, the views are filled later in onSuccess for the query tag; without
            // one, the empty profile is shown at once.
            if (!StringUtils.isEmpty((CharSequence) this.currentUser.getEmail()))
                userHelper.httpGetUserInfor(this.currentUser,
                        this.requestCallback);
            else {
                showUserInfo();
            }

        }

        bindClickListeners();
        // 如果是散客登录的话 “当前账户” 按钮隐藏
        View view = container.findViewById(R.id.user_logout_button);
        // The button is hidden when GlobalVariables reports no login, but it still gets the click
        // listener.
        if (view != null && !GlobalVariables.IsLogin())
            view.setVisibility(View.INVISIBLE);
        if (view != null)
            view.setOnClickListener(this.clickListener);
    }

    /**
     * Dismisses the progress dialog, then picks a message by tag; a failed query, or a set failure
     * while firstLoad is true, also resets cachedUser from currentUser so unsaved edits are
     * dropped.
     */
    @Override
    public void onFailure(String tag, int statusCode, String responseString) {
        UserInfoDialogs.dismissProgressDialog();
        if (StringUtils.isEqual(tag, UserInfoConstants.queryAction)) {
            Toast.makeText(activity, UserInfoConstants.infoLoadFail,
                    Toast.LENGTH_LONG).show();
            this.currentUser.copyTo(this.cachedUser);
        } else if ((StringUtils.isEqual(tag, UserInfoConstants.setAction) || StringUtils.isEqual(tag, userHelper.getSetUrl())) && firstLoad) {
            Toast.makeText(activity, UserInfoConstants.operationFail,
                    Toast.LENGTH_LONG).show();
            this.currentUser.copyTo(this.cachedUser);
            firstLoad = false;
        } else if (StringUtils.isEqual(tag, UserInfoConstants.pwdAction)) {
            Toast.makeText(activity, UserInfoConstants.passwordChangeFail,
                    Toast.LENGTH_LONG).show();
        } else {
            // Any other failure, including unknown tags, shows a message only when the network is
            // down.
            if (!NetworkUtils.isNetworkAvailable())
                Toast.makeText(activity, UserInfoConstants.networkUnavailable,
                        Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts true and is cleared by the first set failure that onFailure handles; nothing in this
     * class sets it back.
     */
    boolean firstLoad = true;

    /**
     * Dismisses the progress dialog and acts by tag; tags that match no branch are ignored.
     */
    @Override
    public void onSuccess(String tag) {
        UserInfoDialogs.dismissProgressDialog();
        if (StringUtils.isEqual(tag, UserInfoConstants.setAction)) {
            // The edited copy becomes the shown profile and is published globally, followed by app
            // event 5001.
            this.cachedUser.copyTo(this.currentUser);
            showUserInfo();
            BaseGlobalVariables.setUserInfor(currentUser);
            AppModule.getInstance().dispatchEvent(activity, 5001, null);
        } else if (StringUtils.isEqual(tag, UserInfoConstants.queryAction)) {
            // The query result replaces currentUser and seeds cachedUser, so later edits start
            // from the server's data.
            this.currentUser = userHelper.getQueryUserInforResult();
            showUserInfo();
            this.currentUser.copyTo(this.cachedUser);
            BaseGlobalVariables.setUserInfor(currentUser);
        } else if (StringUtils.isEqual(tag, UserInfoConstants.pwdAction)) {
            Toast.makeText(activity, UserInfoConstants.passwordChangeSuccess,
                    Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEqual(tag, UserInfoConstants.nameExist)) {
            Toast.makeText(activity, UserInfoConstants.nameTaken,
                    Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEqual(tag, UserInfoConstants.nameNotExist)) {
            // The name is free, so the save goes out with cachedUser and this panel's shared
            // callback.
            UserInfoDialogs.saveUserName(activity, this.cachedUser,
                    this.userHelper, this.requestCallback);
        }
    }
}
