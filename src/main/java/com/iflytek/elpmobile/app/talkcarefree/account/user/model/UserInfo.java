/*
 * Keeps one user's profile in memory and mirrors it to key/value preferences under fixed
 * "userinfor_" keys. load rebuilds an instance from those keys, save writes every field back, and
 * clear removes the same eight keys, so the three must keep one key set. The password goes through
 * CryptoUtils on the way out and back, so the field holds the plain form while the stored value
 * holds the transformed one. copyTo moves values between two live instances without touching
 * storage.
 */
package com.iflytek.elpmobile.app.talkcarefree.account.user.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.utils.CryptoUtils;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.StringUtils;

public class UserInfo {
    private String userName;
    private String email = "";
    private String password = "";
    private String sex = "";
    private String birthday = "";
    private String headPortraitUrl;
    /**
     * New instances start at levels 2 and 3, but load falls back to 0 for each missing key, so a
     * loaded profile and a fresh one differ on these defaults.
     */
    private int currentLevel = 2;
    private int targetLevel = 3;

    /**
     * Returns null when no user name is stored, so callers read null as no saved user. With a name
     * present, every other field is read even if its key is absent, taking the given default.
     */
    public static UserInfo load() {
        UserInfo userInfo = null;
        String userName = Preferences.getString("userinfor_username", "");
        if (!StringUtils.isEmpty(userName)) {
            userInfo = new UserInfo();
            userInfo.setUserName(userName);
            userInfo.setEmail(Preferences.getString("userinfor_email", ""));
            // The stored value goes through decrypt so the field gets back what save received; it
            // must stay the inverse of the encrypt call in save.
            userInfo.setPassword(CryptoUtils.decrypt(Preferences.getString("userinfor_password", "")));
            userInfo.setSex(Preferences.getString("userinfor_sex", ""));
            userInfo.setBirthday(Preferences.getString("userinfor_birthday", ""));
            userInfo.setHeadPortraitUrl(Preferences.getString("userinfor_headportrait_url", ""));
            userInfo.setCurrentLevel(Preferences.getInt("userinfor_curenglevel", 0));
            userInfo.setTargetLevel(Preferences.getInt("userinfor_traenglevel", 0));
        }
        return userInfo;
    }

    /**
     * Writes all eight fields; info must not be null, since its getters are called at once.
     */
    public static void save(UserInfo info) {
        Preferences.putString("userinfor_username", info.getUserName());
        Preferences.putString("userinfor_email", info.getEmail());
        Preferences.putString("userinfor_password", CryptoUtils.encrypt(info.getPassword()));
        Preferences.putString("userinfor_sex", info.getSex());
        Preferences.putString("userinfor_birthday", info.getBirthday());
        Preferences.putString("userinfor_headportrait_url", info.getHeadPortraitUrl());
        Preferences.putInt("userinfor_curenglevel", info.getCurrentLevel());
        Preferences.putInt("userinfor_traenglevel", info.getTargetLevel());
    }

    /**
     * Removes exactly the keys save writes, after which load returns null because the user name
     * key is gone.
     */
    public static void clear() {
        Preferences.remove("userinfor_username");
        Preferences.remove("userinfor_email");
        Preferences.remove("userinfor_password");
        Preferences.remove("userinfor_sex");
        Preferences.remove("userinfor_birthday");
        Preferences.remove("userinfor_headportrait_url");
        Preferences.remove("userinfor_curenglevel");
        Preferences.remove("userinfor_traenglevel");
    }

    /**
     * Starts from the generic default photo and swaps in the female default only when sex equals
     * that one literal; any other value, empty included, keeps the generic image.
     */
    public Drawable getAvatarDrawable(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.photo_default);
        if ("女".equals(getSex())) {
            drawable = context.getResources().getDrawable(R.drawable.photo_default_female);
        }
        return drawable;
    }

    public void setCurrentLevel(int i) {
        this.currentLevel = i;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTargetLevel(int targetLevel) {
        this.targetLevel = targetLevel;
    }

    /**
     * Copies all eight fields onto the target, the password in its plain form; string references
     * are shared, as Strings are immutable.
     */
    public void copyTo(UserInfo otherUserInfo) {
        otherUserInfo.userName = this.userName;
        otherUserInfo.email = this.email;
        otherUserInfo.password = this.password;
        otherUserInfo.sex = this.sex;
        otherUserInfo.birthday = this.birthday;
        otherUserInfo.currentLevel = this.currentLevel;
        otherUserInfo.targetLevel = this.targetLevel;
        otherUserInfo.headPortraitUrl = this.headPortraitUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return this.email;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPassword() {
        return this.password;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return this.sex;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public int getCurrentLevel() {
        return this.currentLevel;
    }

    public int getTargetLevel() {
        return this.targetLevel;
    }

    public String getHeadPortraitUrl() {
        return this.headPortraitUrl;
    }

}
