/*
 * Backs the settings screen: notification switch, daily time window, cache size and clearing,
 * manual update check, feedback, the about screen, Shell3rdApk, and the user profile. The switch
 * and window are stored in Preferences under keys that TimeQuantumPicker also reads. Cache size
 * reaches the screen through the static CacheSizeHandler, which writes into cacheSizeText. The
 * update check runs through ManualUpdateListener, and off Wi-Fi through promptNonWifiUpdate to
 * MobileUpdateConfirmListener; progress is shown before each check and hidden by the result
 * listener. Profile requests report back through onSuccess and onFailure, which compare the URL
 * with the user-info constants.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.apk_3rd.Shell3rdApk;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.app.talkcarefree.welcome.UserInfoDialogs;
import com.iflytek.elpmobile.app.ui.dialog.AlertBuilder;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.utils.DisplayUtils;
import com.iflytek.elpmobile.utils.FileCache;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.download.NetworkUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.util.Locale;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

public class SettingMainPage extends ShellPage implements HttpListener {

    private TextView timeQuantumText;
    private Button notificationToggle;
    TextView cacheSizeText;

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    private LoadingView loadingView;
    private Dialog progressDialog;
    /**
     * Static, so each newly built page replaces it and it points at the newest page.
     */
    private static CacheSizeHandler cacheHandler;

    /**
     * Mirrors the is_notication preference; each toggle click flips it and saves it.
     */
    private boolean notificationEnabled;
    /**
     * Lets a failed profile save show its error toast once; every click sets it back to true.
     */
    private boolean canRetry = true;
    private Activity activity;
    private UserInforManagelHelper userInfoHelper;
    private UserInfo userInfo;
    /**
     * Working copy for edits. It is copied from userInfo on each click and on failure, and copied
     * back into userInfo only when a save succeeds.
     */
    private UserInfo tempUserInfo;
    /**
     * Sends the results of requests made with it to this page's onSuccess and onFailure.
     */
    private HttpCallback updateHelper;


    protected SettingMainPage(ShellPanel panel) {
        super(panel);
        this.activity = panel.getActivity();
        updateHelper = new HttpCallback();
        updateHelper.setListener(this);
        userInfoHelper = UserInforManagelHelper.getInstance();
        // Created here, before onInit, so the refreshCacheSize call in initViews finds a handler.
        cacheHandler = new CacheSizeHandler(this);

        userInfo = new UserInfo();
        tempUserInfo = new UserInfo();
        userInfo.setEmail(UserSession.getInstance().getUserName());
        // Both copies start with the session user name set as the email.
        userInfo.copyTo(tempUserInfo);

    }
    /**
     * Called by ManualUpdateListener for status 2. The positive button reruns the check with the
     * Wi-Fi-only limit off.
     */
    void promptNonWifiUpdate(UpdateResponse updateInfo) {
        AlertBuilder builder = new AlertBuilder(activity);
        builder.setMessage("您当前处在非Wifi环境，仍然要更新吗？")
                .setCancelable(true)
                .setPositiveButton("仍然更新", new MobileUpdateConfirmListener(this))
                .setNegativeButton("暂不更新", new UpdateLaterListener(this));
        Dialog alert = builder.create();
        alert.show();
    }

    private void initViews() {
        timeQuantumText = (TextView) findChildView(R.id.voice_time_quantum);
        // Must be found before refreshCacheSize below, because the handler writes into this view.
        cacheSizeText = (TextView) findChildView(R.id.setting_main_cache_size);

        // Notifications count as on until the user first turns them off.
        notificationEnabled = Preferences.getBoolean("is_notication", true);
        int bg = notificationEnabled ? R.drawable.common_switch_on
                : R.drawable.common_switch_off;
        notificationToggle = (Button) findChildView(R.id.voice_notification_switch);
        notificationToggle.setBackgroundResource(bg);

        // The stored window, or 9:00 to 21:00 when none was ever saved, as TimeQuantumPicker shows it.
        startHour = Preferences.getInt("StartHour", 9);
        startMinute = Preferences.getInt("StartMinute", 0);
        endHour = Preferences.getInt("EndHour", 21);
        endMinute = Preferences.getInt("EndMinute", 0);
        showTimeQuantum();

        // Posts the size to the handler; the text changes when the message is handled, not during
        // this call.
        refreshCacheSize();

    }

    private void refreshUserInfo() {
    }

    private void bindClickListeners() {
        // Each of these ids is one that onClick switches on.
        findView(R.id.voice_notification_btn);
        findView(R.id.voice_time_quantum_btn);
        findView(R.id.setting_main_update_btn);
        findView(R.id.setting_main_feedback_btn);
        findView(R.id.setting_main_kipaclass_btn);
        findView(R.id.about_btn);
        findView(R.id.setting_main_cache_btn);
    }

    /**
     * A null progressDialog means nothing is showing, so a repeated call, or one made without
     * showProgress, does nothing.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            loadingView.hideLoading();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds a fresh loading view and dialog on each call; dismissProgress later tears the pair
     * down and clears progressDialog.
     */
    final void showProgress() {
        loadingView = new LoadingView(getActivity());
        loadingView.useCompactStyle();
        loadingView.build();
        loadingView.setBackgroundColor(0xFFFFFFFF);
        loadingView.setPadding(
                DisplayUtils.dpToPx(getActivity(), 100.0F),
                DisplayUtils.dpToPx(getActivity(), 30.0F), 0,
                DisplayUtils.dpToPx(getActivity(), 30.0F));

        progressDialog = new AlertBuilder(getActivity()).setTitle("正在检查更新...")
                .setCustomView(loadingView).create();
        progressDialog.show();
        loadingView.showLoading();
    }

    /**
     * Reached from ClearCacheListener after the user confirms. The size is read again afterwards
     * so the screen shows the emptied cache.
     */
    final void clearCache() {
        FileCache.clearCache(getActivity());
        refreshCacheSize();
    }

    @Override
    protected void onInit() {
        initViews();
        bindClickListeners();
        super.onInit();
        // Uses the profile already held in BaseGlobalVariables first. Otherwise it asks the server
        // when a user name is known, and the answer arrives in onSuccess or onFailure under the
        // query action.
        if(BaseGlobalVariables.getUserInfor() != null){
            this.userInfo = BaseGlobalVariables.getUserInfor();
            refreshUserInfo();
        }
        else if(!StringUtils.isEmpty(userInfo.getUserName())){
            userInfoHelper.httpGetUserInfor(userInfo,updateHelper);
        }
        else{
            refreshUserInfo();
        }

    }

    /**
     * Called by ShellSettingMain when TimeQuantumPicker confirms. It stores the four values under
     * the keys that initViews and the picker read, then redraws the text.
     */
    public void saveTimeQuantum(int sh, int sm, int eh, int em) {
        this.startHour = sh;
        this.startMinute = sm;
        this.endHour = eh;
        this.endMinute = em;

        Preferences.putInt("StartHour", startHour);
        Preferences.putInt("StartMinute", startMinute);
        Preferences.putInt("EndHour", endHour);
        Preferences.putInt("EndMinute", endMinute);
        showTimeQuantum();
    }


    private void showTimeQuantum() {
        // Zero-padded 24-hour form: 9, 0, 21, 0 gives 09:00 - 21:00. Locale.CHINA pins the digit
        // formatting.
        String timeString = String.format(Locale.CHINA,
                "%02d:%02d - %02d:%02d", startHour, startMinute, endHour,
                endMinute);
        timeQuantumText.setText(timeString);
    }

    public void refreshCacheSize() {
        if (cacheHandler != null) {
            // The size is computed on the calling thread; only the text update goes through the
            // handler, and what = 1 is the code CacheSizeHandler acts on.
            String cacheSize = FileCache.getCacheSize(getActivity());
            Message msg = new Message();
            msg.what = 1;
            msg.obj = cacheSize;
            cacheHandler.sendMessage(msg);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each click starts a fresh edit: a retry is allowed again and the working copy is reset
        // from userInfo.
        canRetry = true;
        userInfo.copyTo(tempUserInfo);
        switch (id) {
            case R.id.voice_notification_btn:
                notificationEnabled = !notificationEnabled;
                // 点击用户通知按钮后更改Pref中is_notication的值
                Preferences.putBoolean("is_notication", notificationEnabled);
                int bg = notificationEnabled ? R.drawable.common_switch_on
                        : R.drawable.common_switch_off;
                notificationToggle.setBackgroundResource(bg);
                break;

            case R.id.voice_time_quantum_btn:
                Activity activity = getActivity();
                Intent i = new Intent(activity, TimeQuantumPicker.class);
                // The picker reports back through event 6001 to ShellSettingMain, not through an
                // activity result.
                launch(i);
                break;
            case R.id.setting_main_cache_btn:
                AlertBuilder builder1 = new AlertBuilder(getActivity())
                        .setMessage(
                                "此操作将删除所有语音缓存数据，包括带读语音、自己的录音、未同步的录音等，您确定要清理吗?")
                        .setTitle("清理缓存警告！")
                        .setPositiveButton("清理", new ClearCacheListener(this));
                builder1.setNegativeButton("不清理", new CancelClearListener(this));
                Dialog alert1 = builder1.create();
                alert1.show();
                break;
            case R.id.setting_main_update_btn:

                // When this activity sits inside a parent activity, the update agent is given the
                // parent.
                Activity parent = getActivity().getParent();
                if (parent == null) {
                    parent = getActivity();
                }
                showProgress();

                // Wi-Fi only on this first try; off Wi-Fi the listener gets status 2 and asks the
                // user through promptNonWifiUpdate.
                UmengUpdateAgent.setUpdateOnlyWifi(true);
                // The listener and auto-popup setting are process-wide; they are applied before
                // update() starts, so that its answer reaches this page.
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent
                        .setUpdateListener(new ManualUpdateListener(this));
                UmengUpdateAgent.update(parent);

                break;
            case R.id.setting_main_feedback_btn:
                FeedbackAgent agent = new FeedbackAgent(getActivity());
                agent.startFeedbackActivity();
                break;
            case R.id.about_btn:
                Context context = getActivity();
                Intent intent = new Intent(context, ShellAboutUS.class);
                context.startActivity(intent);
                break;
            case R.id.setting_main_kipaclass_btn:

                Intent targetIntent = new Intent();
                targetIntent.setClass(getActivity(), Shell3rdApk.class);
                getActivity().startActivity(targetIntent);
                break;
            default:
                break;
        }


    }

    @Override
    public void onFailure(String postUrl, int errorNo, String errorInfo) {
        // The progress dialog is dismissed on every failure, whatever the URL.
        UserInfoDialogs.dismissProgressDialog();
        if (StringUtils.equals(postUrl, UserInfoConstants.queryAction)) {
            Toast.makeText(activity,UserInfoConstants.infoLoadFail, Toast.LENGTH_LONG).show();
            // Discards pending edits by resetting the working copy.
            userInfo.copyTo(tempUserInfo);
        } else if ((StringUtils.equals(postUrl, UserInfoConstants.setAction)
                || StringUtils.equals(postUrl, userInfoHelper.getSetUrl())) && canRetry) {
            // Reached for a failed save only while canRetry is true. Clearing it means a second
            // failure before the next click skips this toast and can show only the
            // network-unavailable one.
            Toast.makeText(activity, UserInfoConstants.operationFail, Toast.LENGTH_LONG).show();
            userInfo.copyTo(tempUserInfo);
            canRetry = false;
        } else if (StringUtils.equals(postUrl, UserInfoConstants.pwdAction)) {
            Toast.makeText(activity, UserInfoConstants.passwordChangeFail, Toast.LENGTH_LONG).show();
        } else if (!NetworkUtils.isNetworkAvailable()) {
            // A failure on any other URL shows a toast only when the network is down.
            Toast.makeText(activity, UserInfoConstants.networkUnavailable, Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onSuccess(String postUrl) {

        UserInfoDialogs.dismissProgressDialog();
        if (StringUtils.equals(postUrl, UserInfoConstants.setAction)) {
            // A successful save makes the edited copy the current profile, which is then published
            // globally.
            tempUserInfo.copyTo(userInfo);
            refreshUserInfo();
            BaseGlobalVariables.setUserInfor(userInfo);
        } else if (StringUtils.equals(postUrl, UserInfoConstants.queryAction)) {
            // The query result replaces userInfo outright, then seeds the working copy.
            userInfo = userInfoHelper.getQueryUserInforResult();
            refreshUserInfo();
            userInfo.copyTo(tempUserInfo);
            //保存获取成功的用户信息
            BaseGlobalVariables.setUserInfor(userInfo);
        } else if (StringUtils.equals(postUrl, UserInfoConstants.pwdAction)) {
            Toast.makeText(activity, UserInfoConstants.passwordChangeSuccess, Toast.LENGTH_LONG).show();
        }
    }


}
