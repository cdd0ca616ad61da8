/*
 * Application start-up: it initialises the push service and then configures the global image
 * loader once for the whole process.
 */
package com.iflytek.elpmobile.app.talkcarefree;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class TalkCareApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		
		
		// This call precedes JPushInterface.init(this), so it takes effect before initialisation.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	
		initImageLoader(getApplicationContext());
	}
	
	/**
	 * Image tasks run at priority NORM_PRIORITY - 2 (5 - 2 = 3), newest request first (LIFO), with
	 * one cached size per image in memory and disk files named by MD5.
	 */
	public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // ImageLoader is a process-wide singleton, so this configuration applies to every later
        // display call made through it.
        ImageLoader.getInstance().init(config);
    }
}
