/*
 * Callbacks for attaching to and detaching from a Context, and for creating, destroying and
 * refreshing a ShellPage.
 */
package com.iflytek.elpmobile.framework.ui.callback;

import android.content.Context;

import com.iflytek.elpmobile.framework.ui.impl.ShellPage;

public interface LifecycleListener
{

	void attach(Context context);
	
	void onCreateShell(ShellPage shell);

	void onDestroyShell(ShellPage shell);

	void onRefresh(ShellPage shell);

	void detach(Context context);

}
