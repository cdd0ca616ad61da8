/*
 * Handles push broadcasts by first making sure a network context and the preferences are ready. It
 * then acts only when notifications are switched on and the current time lies inside the stored
 * daily window. Inside the window, received and opened notification actions are printed and any
 * other action is logged. Outside the window, or with notifications off, the broadcast is ignored.
 */
package com.iflytek.elpmobile.app.talkcarefree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import java.util.Calendar;

/**
 * 接收推送消息
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // A push may start the process with no screen: the preferences are opened here too.
        if (NetworkUtils.getContext() == null) {
            // The application context is kept, since the receiver's own context is valid only
            // during onReceive.
            NetworkUtils.setContext(context.getApplicationContext());
        }
        Preferences.init(context.getPackageName());
        // Defaults to true, so a device that never stored this flag still gets notifications.
        boolean isNotification = Preferences.getBoolean("is_notication", true);
        //消息推送开启
        if (isNotification) {
            int StartHour = Preferences.getInt("StartHour", 9);
            int StartMin = Preferences.getInt("StartMinute", 0);
            int EndHour = Preferences.getInt("EndHour", 21);
            int EndMin = Preferences.getInt("EndMinute", 0);

            int current,startTime,endTime;
            Calendar mCal = Calendar.getInstance();
            // Minutes since midnight; for example 14:35 gives 60*14+35 = 875.
            current = 60 * mCal.get(Calendar.HOUR_OF_DAY) + mCal.get(Calendar.MINUTE);
            startTime = 60 * StartHour + StartMin;
            endTime = 60 * EndHour + EndMin;
            //如果没有设置值，则默认为9:00 - 21:00
            if (startTime <= current && endTime >= current) {
                // Both window ends count: with the defaults (540 to 1260) a push at 21:00 is
                // handled and one at 21:01 is dropped.
                if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    System.out.println("收到了通知");
                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    System.out.println("用户点击打开了通知");
                } else {
                    Log.d(TAG, "Unhandled intent - " + intent.getAction());
                }
            }
        }
    }
}
