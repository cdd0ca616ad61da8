/*
 * Callbacks that create, prepare and destroy a Menu and handle a selected MenuItem.
 */
package com.iflytek.elpmobile.framework.ui.callback;

import android.view.Menu;
import android.view.MenuItem;

public interface MenuCallback
{
	boolean createMenu(Menu menu);
	
	boolean selectMenuItem(MenuItem item);
	
	boolean prepareMenu(Menu menu);
	
	void destroyMenu(Menu menu);
}
