/*
 * One shared broadcast receiver that tracks registered activities. On storage removal, unmount,
 * bad removal, USB mass-storage connection or eject, it shows a warning that an outside touch
 * cannot dismiss, and the warning's button finishes them all. register adds the activity and
 * registers this receiver through it with a file-scheme filter. unregister undoes both, but only
 * for activities in the list. An unmount is ignored while the storage path still exists.
 */
package com.iflytek.elpmobile.framework.ui.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.iflytek.elpmobile.utils.ActivityUtils;
import com.iflytek.elpmobile.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SDCardBroadCastReceiverCenter extends BroadcastReceiver
{
	List activities = new ArrayList();
	private static SDCardBroadCastReceiverCenter instance;
	private SDCardBroadCastReceiverCenter()
	{
	}
	
	public static synchronized SDCardBroadCastReceiverCenter getInstance()
	{
		if( instance == null )
		{
			instance = new SDCardBroadCastReceiverCenter();
		}
		return instance;
	}
	
	public void register(Activity activity)
	{
		activities.add(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentFilter.addAction(Intent.ACTION_UMS_CONNECTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addDataScheme("file");
        activity.registerReceiver(this, intentFilter);
	}
	
	public void unregister(Activity activity)
	{
		// The contains check keeps unregisterReceiver from running for an activity that never
		// registered, which the platform rejects with an exception.
		if( activities.contains(activity))
		{
			activities.remove(activity);
			activity.unregisterReceiver(this);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// With no activities left there is nothing to finish, so no dialog is shown.
		if( activities.size() == 0 )
			return;
        String action = intent.getAction();
        Logger.info("SDCardBroadCastReceiverCenter", intent.getAction());
        if( action.equals(Intent.ACTION_MEDIA_UNMOUNTED))	
        {
        	String storagePath = ActivityUtils.getStoragePath();
        	if (new File(storagePath).exists()) 
	        {
	        	// 存储路径仍可用，不提示
	        	return;
	        }
        }
   
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("移除存储卡会导致程序无法运行，请不要拔出存储卡或以数据存储模式连接电脑。");
        builder.setPositiveButton("关闭程序", new FinishAllClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}
	
}
