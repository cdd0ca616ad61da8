/*
 * Reads and writes the per-user inital_follow setting through SettingHelper, keyed by the user
 * name of the current UserSession.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.dao;

import android.database.Cursor;
import android.util.Log;

import com.iflytek.elpmobile.app.common.user.session.UserSession;

public class UserSettingHelper {
    private SettingHelper mSettingHelper = null;

    public UserSettingHelper() {
        mSettingHelper = new SettingHelper();
    }

    /**
     * @param type 设置值
     * @return 更新的行数
     * @Discription 更新inital_follow设置
     */
    public int updateShakeType(String type) {
        // Returns 0 when no inital_follow row exists yet for the user, since this only updates and
        // never inserts.
        return mSettingHelper.updateData(UserSession.getInstance().getUserName(), "inital_follow", type);
    }

    public boolean getInitalFollwType() {
        String followType = "";

        try {

            Cursor setCursor = mSettingHelper.queryData(UserSession.getInstance().getUserName(), "inital_follow");
            if (setCursor != null) {
                setCursor.moveToFirst();
                while (!setCursor.isAfterLast()) {
                    followType = setCursor.getString(0);
                    setCursor.close();
                    setCursor.moveToNext();
                }
            }

            if (followType == "") {
                followType = "true";
                // Stores true as the default, so later calls find the row and updateShakeType has
                // a row to change.
                mSettingHelper.insertData(UserSession.getInstance().getUserName(), "inital_follow", "true");
            }

            // Boolean parsing gives true only for "true" in any letter case. Any other stored
            // value gives false.
            return new Boolean(followType);

        } catch (Exception e) {
            Log.d("Setting DataBase:", e.getMessage());
            e.printStackTrace();
        }

        // Any exception while reading or inserting falls back to true.
        return true;
    }
}
