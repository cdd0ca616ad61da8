/*
 * Builds the profile-editing dialogs for gender, English level, birthday, password, and nickname
 * or email, and holds the one progress dialog they share. Each show method creates a dialog and
 * gives a listener the user model, a new Bundle, the helper and the callback. The listener
 * validates the choice, fills the bundle, posts it, and then swaps in a new non-cancelable
 * progress dialog through the static field. The plain English level dialog is the exception: it
 * only updates the model and a text view. Back presses on the progress dialog go through the
 * shared key listener to dismissProgressDialog.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.ui.dialog.AlertBuilder;
import com.iflytek.elpmobile.app.common.user.view.InputValidator;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.utils.DisplayUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;

import java.util.Calendar;

public class UserInfoDialogs {

    /**
     * The progress dialog shown by the latest update, or null. Every path dismisses the old one
     * before assigning a new one.
     */
    static ProgressDialog progressDialog = null;
    /**
     * A single listener instance is attached to every progress dialog, so a back press dismisses
     * whichever one is current.
     */
    static DialogInterface.OnKeyListener backKeyListener = new BackKeyListener();

    /**
     * Maps 0 to 4 to the matching UserInfoConstants names in order; any other value, negatives
     * included, returns null.
     */
    public static String levelName(int level) {
        switch (level) {
            case 0:
                return UserInfoConstants.juniorEnglish;
            case 1:
                return UserInfoConstants.seniorEnglish;
            case 2:
                return UserInfoConstants.level4English;
            case 3:
                return UserInfoConstants.level6English;
            case 4:
                return UserInfoConstants.higherLevel;
            default:
                return null;
        }
    }

    /**
     * Does nothing when no dialog is stored. The field is cleared only after dismiss returns; if
     * dismiss throws, the exception is printed and swallowed and the field keeps its value.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list preselects the row that matches the user's stored sex. Its listener sends the
     * change and shows the progress dialog.
     */
    public static void showGenderDialog(final Activity mContext, TextView btnGender, String dialogTitle, final UserInfo mUserInfo,
                                        final UserInforManagelHelper mInforHelper, final HttpCallback mInforUpdateCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        TextView title = new TextView(mContext);
        title.setText(dialogTitle);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor("#86cdff"));
        title.setTextSize(15);
        title.setGravity(Gravity.CENTER);
        // The 10 dp vertical padding is converted to pixels for the screen density.
        title.setPadding(0, DisplayUtils.dipToPx(mContext, 10), 0, DisplayUtils.dipToPx(mContext, 10));
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builder.setCustomTitle(title);
        final String[] gender = new String[]{"男", "女"};
        int index = 0;
        // Only a stored value equal to the second entry preselects row 1; any other value
        // preselects row 0.
        if (StringUtils.isEqual(gender[1], mUserInfo.getSex())) {
            index = 1;
        } else {
            index = 0;
        }
        // A new bundle is made for each dialog, and the listener fills it with the "sex" key only.
        final Bundle bundle = new Bundle();
        builder.setSingleChoiceItems(gender, index, new GenderClickListener(mUserInfo, gender, bundle, mInforHelper, mInforUpdateCallback, mContext));
        AlertDialog dialog = builder.create();
        // Touching outside closes the list without a choice, so nothing is sent.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same look as the gender list, but its listener only updates the model and the text view and
     * sends no request.
     */
    public static void showEnglishLevelDialog(Activity mContext, TextView btnCurrentLevel, String dialogTitle, final UserInfo mUserInfo, final String dialogType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        TextView title = new TextView(mContext);
        title.setText(dialogTitle);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor("#86cdff"));
        title.setTextSize(DisplayUtils.dipToPx(mContext, 10));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, DisplayUtils.dipToPx(mContext, 10), 0, DisplayUtils.dipToPx(mContext, 10));
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builder.setCustomTitle(title);
        int index = 0;
        // The items come from the level string array. The preselected row follows the current or
        // target level, depending on dialogType, and any other dialogType leaves row 0.
        final String[] texts = mContext.getResources().getStringArray(R.array.arr_english_levels);
        if (StringUtils.isEqual(dialogType, UserInfoConstants.curLevelKey)) {
            index = mUserInfo.getCurrentLevel();
        } else if (StringUtils.isEqual(dialogType, UserInfoConstants.tarLevelKey)) {
            index = mUserInfo.getTargetLevel();
        }
        // levels beyond the known range fall back to the first entry
        if (index > 4) {
            index = 0;
        }
        // The dialog is built and shown only when texts is non-null; otherwise the method returns
        // without showing anything.
        if (texts != null) {
            // The listener gets the same texts array, so the chosen row maps straight to the name
            // written into btnCurrentLevel.
            builder.setSingleChoiceItems(texts, index, new EnglishLevelClickListener(dialogType, mUserInfo, mContext, btnCurrentLevel, texts));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Like the English level dialog, but its listener also posts the change and shows the progress
     * dialog.
     */
    public static void showSyncedLevelDialog(Activity mContext, TextView btnTargetLevel, String dialogTitle,
                                             final UserInfo mUserInfo, final String dialogType,
                                             UserInforManagelHelper mInforHelper, HttpCallback mInforUpdateCallback) {
        // A new bundle per dialog, which the listener fills with "userlevel" or "destlevel".
        final Bundle bundle = new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        TextView title = new TextView(mContext);
        title.setText(dialogTitle);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor("#86cdff"));
        title.setTextSize(DisplayUtils.dipToPx(mContext, 10));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, DisplayUtils.dipToPx(mContext, 10), 0, DisplayUtils.dipToPx(mContext, 10));
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builder.setCustomTitle(title);

        final String[] texts = mContext.getResources().getStringArray(R.array.arr_english_levels);
        int index = 0;
        if (StringUtils.isEqual(dialogType, UserInfoConstants.curLevelKey)) {
            index = mUserInfo.getCurrentLevel();
        } else if (StringUtils.isEqual(dialogType, UserInfoConstants.tarLevelKey)) {
            index = mUserInfo.getTargetLevel();
        }

        if (texts != null) {
            // The bound follows the array length: with 5 names the last valid row is 4, so a
            // stored level of 7 preselects row 0.
            builder.setSingleChoiceItems(texts, index > texts.length - 1 ? 0 : index, new LevelUpdateClickListener(dialogType, mUserInfo, bundle, mContext, mInforHelper, mInforUpdateCallback));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Sends the name already held in the model under "name", with no dialog or validation, and
     * then shows the progress dialog the same way the listeners do.
     */
    public static void saveUserName(Activity mContext, UserInfo mUserInfo,
                                    UserInforManagelHelper mInforHelper, HttpCallback mInforUpdateCallback) {
        final Bundle bundle = new Bundle();
        bundle.putString("name", mUserInfo.getUserName());
        if (mInforHelper != null && mInforUpdateCallback != null) {
            mInforHelper.httpPostUserInfor(mUserInfo, bundle, mInforUpdateCallback);
        }
        // Dismissing first keeps an earlier progress dialog from staying on screen after its
        // reference is overwritten.
        dismissProgressDialog();
        progressDialog = ProgressDialog
                .show(mContext, "修改信息", "修改中...");
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(backKeyListener);
    }

    /**
     * Inflates the password layout and wires its three fields into the confirm listener. The
     * cancel button gets a listener with an empty body.
     */
    public static void showChangePasswordDialog(Activity mContext, UserInfo mUserInfo, String dialogTitle,
                                                UserInforManagelHelper mInforHelper, HttpCallback mInforUpdateCallback) {
        View view = SceneCenter.inflateView(mContext, R.layout.view_dialog_change_password);
        EditText edtOldPwd = (EditText) view.findViewById(R.id.edt_old_password);
        EditText edtNewPwd = (EditText) view.findViewById(R.id.edt_new_password);
        EditText edtConfimPwd = (EditText) view.findViewById(R.id.edt_new_password_again);
        // One validator is created per dialog and reused for every confirm click.
        final InputValidator inputValidator = new InputValidator(mContext);
        final Bundle bundle = new Bundle();
        new AlertBuilder(mContext).setTitle(dialogTitle).setCustomView(view).setPositiveButton("确定", new PasswordChangeClickListener(edtOldPwd, edtNewPwd, edtConfimPwd, inputValidator, bundle, mInforHelper, mInforUpdateCallback, mUserInfo, mContext))
                .setNegativeButton("取消", new CancelClickListener()).create().show();
    }

    /**
     * Opens a date picker set to today's date rather than the stored birthday. Its listener
     * formats the date, sends it and shows the progress dialog.
     */
    public static void showBirthdayDialog(Activity mContext, TextView btnBirthday, String dialogTitle, UserInfo mUserInfo, UserInforManagelHelper mInforHelper, HttpCallback mInforUpdateCallback) {
        final Bundle bundle = new Bundle();
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged;
        // the listener adds one when formatting.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        Dialog dialog = new DatePickerDialog(mContext, new BirthdayDateSetListener(bundle, mUserInfo, mInforHelper, mInforUpdateCallback, mContext), year, month, day);
        dialog.setTitle(dialogTitle);
        dialog.show();
    }

    /**
     * One layout serves both the nickname and the email field. dialogType picks the label here and
     * the validation rule in the listener.
     */
    public static void showNicknameEmailDialog(Activity mContext, TextView btnText, String dialogTitle,
                                               final UserInfo mUserInfo, final String dialogType,
                                               final UserInforManagelHelper mInforHelper, final HttpCallback mInforUpdateCallback) {
        View dialogView = SceneCenter.inflateView(mContext, R.layout.view_modify_nickname);
        TextView tips = (TextView) dialogView.findViewById(R.id.tv_textview);
        final EditText edtInfo = (EditText) dialogView.findViewById(R.id.edt_new_nickname);
        // The hint shows the button's current text, so the existing value appears greyed in the
        // empty field.
        edtInfo.setHint(btnText.getText().toString());
        tips.setTextColor(Color.parseColor("#676767"));
        // If dialogType matches neither key, the label keeps whatever text the layout gives it.
        if (StringUtils.isEqual(dialogType, UserInfoConstants.modifyNickname)) {
            tips.setText("昵 称：");
        } else if (StringUtils.isEqual(dialogType, UserInfoConstants.modifyEmail)) {
            tips.setText("邮  箱：");
        }

        final Bundle bundle = new Bundle();
        dialogView.setPadding(0, DisplayUtils.dipToPx(mContext, 15), 0, DisplayUtils.dipToPx(mContext, 15));
        new AlertBuilder(mContext).setTitle(dialogTitle).setCustomView(dialogView)
                .setPositiveButton("确定", new ProfileFieldClickListener(edtInfo, mContext, dialogType, mUserInfo, bundle, mInforHelper, mInforUpdateCallback)).setNegativeButton("取消", new NoOpClickListener()).create()
                .show();
    }
}
