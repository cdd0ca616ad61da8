/*
 * Base for activities that inflate their layout through SceneCenter and report each lifecycle step
 * to it. SceneCenter then sends numbered events to AppModule's shared dispatcher and to this
 * activity's own dispatcher. loadLayout either shows the inflated root directly or, for full
 * screen, centres it at screen size on a black RelativeLayout. ActivityTracker also holds each
 * instance from onCreate until onDestroy.
 */
package com.iflytek.elpmobile.framework.ui.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iflytek.elpmobile.framework.dispatch.Dispatcher;
import com.iflytek.elpmobile.utils.ActivityTracker;
import com.iflytek.elpmobile.utils.ActivityUtils;

public abstract class BaseActivity extends Activity
{
	
	protected ViewGroup container = null;
	private Dispatcher eventDispatcher = new Dispatcher();

	private RelativeLayout rootLayout = null;
	public BaseActivity()
	{
	}
	
	protected View loadLayout(boolean isFullScreen, int layoutId)
	{
		View view = null;
		// A layout id of 0, a failed inflate or a root that is not a ViewGroup leaves the content
		// unset and returns null.
		if( layoutId != 0 )
		{
			container = SceneCenter.inflateViewGroup(this, layoutId);
			if( container != null )
			{
				//** 全屏裁剪 **//
				if( isFullScreen )
				{
					rootLayout = new RelativeLayout(this);
					rootLayout.setBackgroundColor(0xFF000000);

					rootLayout.addView(container);
					// The inflated root has no layout params of its own, so addView gave it
					// RelativeLayout defaults, and that is why this cast holds.
					RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

					contentParams.width = ActivityUtils.getScreenWidth();
					contentParams.height = ActivityUtils.getScreenHeight();
					contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

					container.setLayoutParams(contentParams);

					this.setContentView(rootLayout);
				}
				else
				{
					this.setContentView(container);
					
				}
				view = container;
			}
		}
		return view;
	}
	
	public void dispatchEvent(Context context, int eventId, Object attr)
	{
		eventDispatcher.dispatch(context, eventId, attr);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SceneCenter.getInstance().onActivityCreate(this);
		ActivityTracker.get(this).register(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() 
	{
		// Listeners hear of destroy and pause before the platform's own handling, but hear of
		// resume only after super.onResume.
		SceneCenter.getInstance().onActivityDestroy(this);
		super.onDestroy();
		ActivityTracker.get(this).unregister(this);
	}
	
	@Override
	protected void onPause()
	{
		SceneCenter.getInstance().onActivityPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		SceneCenter.getInstance().onActivityResume(this);
		ActivityTracker.get(this).onResume(this);
	}
}
