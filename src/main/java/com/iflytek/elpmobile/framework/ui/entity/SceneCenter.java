/*
 * Static helpers that inflate layouts and look up views; inflate failures are caught and logged,
 * so callers get null instead of an exception. The shared instance lists live BaseActivity
 * objects. Each lifecycle hook sends one numbered event, first to AppModule's dispatcher and then
 * to the activity's own: create 1, destroy 2, resume 3, pause 4.
 */
package com.iflytek.elpmobile.framework.ui.entity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.ObjectList;

import java.util.HashSet;
import java.util.Set;

public class SceneCenter extends ObjectList
{
	/** 实例化一个view **/
	public static View inflateView(Context context, int layoutId)
	{
		View view = null;
		try
		{
			view = View.inflate(context, layoutId, null);
		}
		catch(Exception e)
		{
			Logger.debug("SenceCenter", e.toString());
			e.printStackTrace();
		}
			
		return view;
	}
	
	/** 实例化一个view **/
	public static View inflateViewInto(Context context, int layoutId, ViewGroup group)
	{
		View view = null;
		try
		{
			// With a non-null group the layout is attached to it and the group itself is returned,
			// not the new child; inflateNewChild returns that child.
			view = View.inflate(context, layoutId, group);
		}
		catch(Exception e)
		{
			Logger.debug("SenceCenter", e.toString());
			e.printStackTrace();
		}
			
		return view;
	}

	/** 查找view并注册onclicklistener **/
	public static View setOnClickById(View view, int viewId, View.OnClickListener listener)
	{
		View result = null;
		if( view != null )
		{
			result = view.findViewById(viewId);
			if( result != null )
			{
				result.setOnClickListener(listener);
			}
		}
		return result;
	}
	
	/** 加载layout到parent中，返回新增的第一个子view **/
	public static View inflateNewChild(ViewGroup parent, int layoutId)
	{
		View view = null;
		try
		{
			// Existing children are recorded first, so the first child missing from them after
			// inflating is the new one: with children A and B, a layout adding C returns C. A null
			// parent or a failed inflate ends in the catch and returns null.
			Set views = new HashSet();
			for(int i = 0;i < parent.getChildCount();i++)
				views.add(parent.getChildAt(i));
			
			View.inflate(parent.getContext(), layoutId, parent);
			for(int i = 0;i < parent.getChildCount();i++)
			{
				View child = parent.getChildAt(i);
				if( !views.contains(child) )
				{
					view = child;
					break;
				}
			}
		}
		catch(Exception e)
		{
			Logger.debug("SenceCenter", e.toString());
			e.printStackTrace();
		}
		return view;
	}
	
	/** 加载view并返回viewGroup **/
	public static ViewGroup inflateViewGroup(Context context, int layoutId)
	{
		View view = null;
		try
		{
			view = View.inflate(context, layoutId, null);
		}
		catch(Exception e)
		{
			Logger.debug("SenceCenter", e.toString());
			e.printStackTrace();
		}
		
		// Null when inflating failed or when the layout's root is not a ViewGroup.
		if( view != null )
		{
			if( view instanceof ViewGroup )
			{
				return (ViewGroup) view;
			}
		}
		return null;
	}
	
	private static SceneCenter instance = new SceneCenter();

	/**
	 * 找到一个view的textview 或者是 button的子类控件 并设置文本
	 */
	public static void setTextById(View view, int id, String text)
	{
		if( view != null  )
		{
			View find = view.findViewById(id);
			if( find instanceof TextView )
			{
				((TextView)find).setText(text);
			}
			else if( find instanceof Button )
			{
				((Button)find).setText(text);
			}
		}
	}
	
	public static boolean isSameView(View v1, View v2)
	{
		if( v1 == null || v2 == null )
			return false;
		
		if( v1 == v2 )
			return true;
		
		// Distinct objects count as the same when they share a non-zero id; two distinct views
		// that both have id 0 do not.
		if( (v1.getId() != 0 ) && ( v1.getId() == v2.getId() ) )
		   return true;
		
		return false;
	}
	
	public static SceneCenter getInstance()
	{
		return instance;
	}
	
	public void onActivityCreate(BaseActivity activity)
	{
		// The current count is used as the insert position, so the newest activity goes after
		// those already listed.
		int count = this.count;
		this.insert(activity, count);
		
		AppModule.getInstance().dispatchEvent(activity, 1, null);
		activity.dispatchEvent(activity, 1, null);
	}
	
	public void onActivityDestroy(BaseActivity activity)
	{
		int index = indexOf(activity);
		// An activity not in the list, such as one already removed, sends no destroy event.
		if( index >= 0 )
		{
			this.removeAt(index);
			AppModule.getInstance().dispatchEvent(activity, 2, null);
			activity.dispatchEvent(activity, 2, null);
		}
	}
	
	public void onActivityResume(BaseActivity activity)
	{
		AppModule.getInstance().dispatchEvent(activity, 3, null);
		activity.dispatchEvent(activity, 3, null);
	}
	
	public void onActivityPause(BaseActivity activity)
	{
		AppModule.getInstance().dispatchEvent(activity, 4, null);
		activity.dispatchEvent(activity, 4, null);
	}
}
