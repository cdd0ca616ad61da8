/*
 * Keeps one shared module that relays numbered events through a single Dispatcher, either at once
 * or posted to the main looper. It also records the first and the latest ShellHost, a table from
 * controller names to class names, and a lazily made LifecycleListener. finishOtherShells walks
 * this same dispatcher's listeners, so only activities registered there as listeners can be
 * finished by it.
 */
package com.iflytek.elpmobile.framework.ui.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.elpmobile.framework.dispatch.Dispatcher;
import com.iflytek.elpmobile.framework.dispatch.listener.Listener;
import com.iflytek.elpmobile.framework.ui.callback.LifecycleListener;
import com.iflytek.elpmobile.framework.ui.callback.ShellHost;
import com.iflytek.elpmobile.utils.Logger;

import java.util.Hashtable;

public class AppModule
{
	public static AppModule instance = null;
	private static String TAG = "AppModule";
	private ShellHost shellListener = null;
	private ShellHost currentShell = null;

	private Dispatcher eventDispatcher = new Dispatcher();
	private Bundle savedState = null;
	private Hashtable controllers = new Hashtable();
	
	private final String shellClassName = "com.iflytek.elpmobile.app.dictateword.welcomepage.ShellRootFrame";
	private LifecycleListener defaultCallback = null;
	
	public AppModule()
	{
	}
	
	/**
	 * Creates the module on the first call and returns that same object on every later call.
	 */
	public static AppModule getInstance()
	{
		if( instance == null )
		{
			instance = new AppModule();
		}
		return instance;
	}

	public void dispatchEvent(Context context, int id, Object attribute)
	{
		eventDispatcher.dispatch(context, id, attribute);
	}
	
	/**
	 * dispatchEvent later, on the main looper, after the current message is handled.
	 */
	public void postEvent(Context context, int id, Object attribute)
	{
		new Handler(Looper.getMainLooper()).post(new PostedEvent(this, context, id, attribute));
	}
	
	public void registerEventListener(Listener listener)
	{
		eventDispatcher.add(listener);
	}
	
	public void setShell(ShellHost shell)
	{
		// shellListener keeps the first shell ever passed, while currentShell is replaced on every
		// call.
		if( shellListener == null )
			shellListener = shell;
		
		currentShell = shell;
	}
	
	/**
	 * Finishes every shell (activity) listener whose class differs from shellClass; with a null
	 * shellClass the root frame is finished too.
	 */
	public void finishOtherShells(Class shellClass)
	{
		// The size is read once before the loop, and listeners that are not activities are
		// skipped. Classes are compared exactly, so a subclass of shellClass is still finished.
		int count = eventDispatcher.size();
		for(int i = 0;i < count;i++)
		{ 
			Object o = eventDispatcher.get(i);
			if( (shellClass != o.getClass()) && o instanceof Activity )
			{
				// 指定了保留的shell时，ShellRootFrame不关闭
				if( shellClass != null && o.getClass().getName().equals(shellClassName))
				{
					continue;
				}
				((Activity)o).finish();				
			}
		}
	}
	
	/**
	 * 以名称登记controller的类名
	 */
	public void registerController(String controllerName, Class controller)
	{
		if( controllerName == null )
		{
			Logger.debug(TAG, "registerControllor controllerName is null");
		}
		
		// Only the first class name stored under a name is kept; later registrations with that
		// name are ignored.
		if( !controllers.containsKey(controllerName) )
		{
			controllers.put(controllerName, controller.getName());
		}
	}
	
	public boolean dispatchEventTo(Class clazz, Context context, int id, Object attribute)
	{
		return eventDispatcher.dispatchTo(clazz, context, id, attribute);
	}

	
	public LifecycleListener getCallback()
	{
		// Without a default callback, one no-op listener is made and kept.
		if (defaultCallback == null)
		{
			defaultCallback = new EmptyLifecycle(this);
		}
		return defaultCallback;
	}
	
	public void unregisterEventListener(Listener listener)
	{
		eventDispatcher.remove(listener);
	}
	
}
