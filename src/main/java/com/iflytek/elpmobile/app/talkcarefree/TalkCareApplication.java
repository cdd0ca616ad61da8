package com.iflytek.elpmobile.app.talkcarefree;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.b.a.a.a.b.c;
import com.b.a.b.a.i;
import com.b.a.b.g;
import com.b.a.b.h;
import com.b.a.b.j;

/**
 * Application entry point; push and image loading are set up once per process here.
 */
public class TalkCareApplication extends Application{

	@Override
	public void onCreate() {
		// The base call must run before any other setup.
		super.onCreate();
		
		
		// This call precedes JPushInterface.init(this), so it takes effect before initialisation.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	
		// The application context is passed so the loader does not keep an activity alive.
		initImageLoader(getApplicationContext());
	}
	
	/**
	 * Builds the image loader configuration and installs it; a static method, so it can be called
	 * without the application instance.
	 */
	public static void initImageLoader(Context context) {
        h config = new j(context)
                .a(Thread.NORM_PRIORITY - 2)
                .a()
                .a(new c())
                .a(i.LIFO)
                .b()
                .c();
        g.a().a(config);
    }
}
