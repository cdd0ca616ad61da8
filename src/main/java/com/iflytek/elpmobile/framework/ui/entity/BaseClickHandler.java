/*
 * A click listener that holds one view and finds children in it, registering itself as their click
 * handler through findView.
 */
package com.iflytek.elpmobile.framework.ui.entity;

import android.view.View;

public abstract class BaseClickHandler implements View.OnClickListener
{
	protected View view = null;
	
	public BaseClickHandler()
	{
	}
	
	public void setView(View view)
	{
		this.view = view;
	}
	
	protected View findView(int viewId)
	{
		// Returns null and registers nothing when no view is set or the id is absent.
		return SceneCenter.setOnClickById(this.getView(), viewId, this);
	}
	
	public View findChildView(int viewId)
	{
		return this.view.findViewById(viewId);
	}
	
	public View getView()
	{
		return view;
	}
	
	public boolean isViewNull()
	{
		return (view == null);
	}
	
}
