/*
 * A host that can be closed and hands out its ShellPanel.
 */
package com.iflytek.elpmobile.framework.ui.callback;

import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public interface ShellHost 
{
	void close();
	
	ShellPanel getShell();
}
