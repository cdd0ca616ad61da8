/*
 * Records in a private preferences file whether the home and learning guides have been shown, one
 * boolean key each. The single instance holds no state; each call opens the file from the given
 * context, and a key never written reads as false.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.content.Context;
import android.content.SharedPreferences;

public class GuidePrefs {

    private static GuidePrefs instance;

    private GuidePrefs() {
    }

    /**
     * Creates the instance on the first call.
     */
    public static GuidePrefs getInstance() {
        if (instance == null) {
            instance = new GuidePrefs();
        }
        return instance;
    }

    public void setHomeShown(Context context, boolean shown) {
        SharedPreferences preferences = context.getSharedPreferences("UserGuideDataPre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("UserGuideDataHome", shown);
        // commit writes before returning, so a read right after sees the new value.
        editor.commit();
    }

    public boolean isHomeShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("UserGuideDataPre", Context.MODE_PRIVATE);
        return preferences.getBoolean("UserGuideDataHome", false);
    }

    public void setLearningShown(Context context, boolean shown) {
        SharedPreferences preferences = context.getSharedPreferences("UserGuideDataPre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("UserGuideDataLearning", shown);
        editor.commit();
    }

    public boolean isLearningShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("UserGuideDataPre", Context.MODE_PRIVATE);
        return preferences.getBoolean("UserGuideDataLearning", false);
    }
}
