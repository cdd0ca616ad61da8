/*
 * Adapter over an internal list that inflates rows from the layout given to setup and lets
 * subclasses fill each row in bindItem. replaceItems and appendItems add the passed items into
 * that list.
 */
package com.iflytek.elpmobile.framework.ui.entity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter
{
	private List items = new ArrayList();
	
	private Context context = null;
	private int layoutRes = 0;

	public BaseListAdapter()
	{
	}
	
	public void setup(Context context, int layoutRes)
	{
		this.context = context;
		this.layoutRes = layoutRes;
	}
	
	/** 设置单条记录 **/
	public abstract void bindItem(View view, Object item);
	
	/** 替换内建list记录 **/
	public void replaceItems(List items)
	{
		this.items.clear();
		this.items.addAll(items);
	}
	
	public void appendItems(List items)
	{
		this.items.addAll(items);
	}
	
	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		// Positions outside 0 to count-1 give null instead of throwing.
		return position < 0 || position >= getCount() ? null : items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	/** 实现BaseAdater方法 **/
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Object item = getItem(position);
		// A recycled row is rebound in place; otherwise a new row is inflated from layoutRes, so
		// setup must run first. A null item leaves the row unbound.
		if( convertView != null )
		{
			if( item != null )
			{
				this.bindItem(convertView, item);
			}
		}
		else
		{
			View view = SceneCenter.inflateView(context, layoutRes);
			if( item != null )
			{
				this.bindItem(view, item);
			}
			convertView = view;
		}
		return convertView;
	}
	

}
