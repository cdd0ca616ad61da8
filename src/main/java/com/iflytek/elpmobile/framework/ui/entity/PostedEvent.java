package com.iflytek.elpmobile.framework.ui.entity;

import android.content.Context;

/**
 * An event of AppModule.postEvent, dispatched when the main looper runs it.
 */
class PostedEvent implements Runnable
{
	final AppModule owner;
	private final Context context;
	private final int id;
	private final Object attribute;

	PostedEvent(AppModule owner, Context context, int id, Object attribute)
	{
		this.owner = owner;
		this.context = context;
		this.id = id;
		this.attribute = attribute;
	}

	@Override
	public void run()
	{
		owner.dispatchEvent(context, id, attribute);
	}
}
