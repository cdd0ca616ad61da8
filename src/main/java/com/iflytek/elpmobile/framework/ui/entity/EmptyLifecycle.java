/*
 * A LifecycleListener whose every callback does nothing; AppModule.getCallback creates one when it
 * holds no default callback.
 */
package com.iflytek.elpmobile.framework.ui.entity;

import android.content.Context;

import com.iflytek.elpmobile.framework.ui.callback.LifecycleListener;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;

class EmptyLifecycle implements LifecycleListener
{

	/**
	 * The module that created this listener.
	 */
	final AppModule owner;

	EmptyLifecycle(AppModule appModule)
	{
		owner = appModule;
	}

	@Override
	public void attach(Context activity)
	{

	}

	@Override
	public void onCreateShell(ShellPage page)
	{

	}

	@Override
	public void detach(Context activity)
	{

	}

	@Override
	public void onDestroyShell(ShellPage shellPage)
	{

	}

	@Override
	public void onRefresh(ShellPage shellPage)
	{

	}

}
