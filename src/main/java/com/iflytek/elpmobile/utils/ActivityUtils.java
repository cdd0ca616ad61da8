package com.iflytek.elpmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Screen size, storage paths and phone identities, read through the last bound activity.
 */
public class ActivityUtils {

    private static Activity activity = null;

    public static void bindActivity(Activity newActivity) {
        activity = newActivity;
    }

    private static DisplayMetrics getMetrics() {
        return activity != null ? activity.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /** The external storage (SD card) root. */
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The app's folder on the SD card, <sdcard>/iflytek/<package>, as BaseGlobalVariables lays it out. */
    public static String getStoragePath() {
        if (activity == null) {
            return getSdcardPath();
        }
        return getSdcardPath() + File.separator + "iflytek" + File.separator + activity.getPackageName();
    }

    private static TelephonyManager getTelephony() {
        return activity == null ? null
                : (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The device id, or "" when there is none or it may not be read. */
    public static String getImei() {
        try {
            TelephonyManager telephony = getTelephony();
            String imei = telephony == null ? null : telephony.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The subscriber id, or "" when there is none or it may not be read. */
    public static String getImsi() {
        try {
            TelephonyManager telephony = getTelephony();
            String imsi = telephony == null ? null : telephony.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
