/*
 * Keeps one process-wide application Context and uses it for two connectivity checks: whether the
 * active network is connected and not roaming, and whether any Wi-Fi network is connected. Both
 * checks return false until setContext has been called.
 */
package com.iflytek.elpmobile.utils.download;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.elpmobile.utils.ActivityUtils;

/**
 * <p>
 * Title: com.iflytek.elpmobile.utils.download.NetworkUtils.java
 * </p>
 * <p>
 * Description: 环境工具类，用于判断当前网络状态和应用程序绑定上下文对象
 * </p>
 */
public class NetworkUtils {

    /**
     * 当前应用上下文对象
     */
    private static Context context = null;

    public static Context getContext() {
        return context;
    }

    /**
     * Only delegates to ActivityUtils and does not set the Context that the checks below read.
     */
    public static void bindActivity(Activity activity) {
        ActivityUtils.bindActivity(activity);
    }


    /**
     * 绑定任意应用程序级别的Context对象，
     * 这点不同于绑定Activity。
     *
     * @param newCintext
     */
    public static void setContext(Context newCintext) {
        // Storing the application context instead of the given one keeps a passed Activity out of
        // this static field.
        context = newCintext.getApplicationContext();
    }

    /**
     * 判断当前设备是否有可用的网络，不区分连接类型
     *
     * @return boolean
     */
    public static boolean isNetworkAvailable() {

        if (context == null) {
            return false;
        }
        boolean hasNetwork = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as unavailable, and so does a
        // roaming connection.
        if (info == null || !info.isConnected()) {
            hasNetwork = false;
        } else if (info.isRoaming()) {
            // 漫游时视为不可用
            hasNetwork = false;
        }
        return hasNetwork;
    }

    /**
     * @return boolean
     * <p/>
     * 判断当前连接类型为wifi，并且网络连接可用
     */
    public static boolean isWifiConnected() {

        boolean result = false;
        if (null != context) {
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != conMgr) {
                // Scans every network rather than only the active one, so a connected Wi-Fi
                // network counts even when another network is active. A network counts as Wi-Fi
                // when its type name equals the string "WIFI".
                NetworkInfo[] netinfos = conMgr.getAllNetworkInfo();

                if (null != netinfos) {
                    for (int i = 0; i < netinfos.length; i++) {
                        if (netinfos[i].getTypeName().equals("WIFI")
                                && netinfos[i].isConnected()) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

}
