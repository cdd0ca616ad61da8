/*
 * Shell entry for the calendar. close() inflates R.layout.view_calendar and builds the
 * CalendarScreen that getShell returns and that receives key and event calls. The window field
 * stays null until close() has run, so onEvent and onKeyDown depend on that call coming first.
 */
package com.iflytek.elpmobile.app.calendar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class ShellNewsCalendar extends BaseShell {

	private CalendarScreen window = null;

	@Override
	public void close() {
		View content = this.loadLayout(false, R.layout.view_calendar);
		window = new CalendarScreen(this, this, content);		
	}

	@Override
	public boolean onEvent(Context context, int event, Object msg) {
		window.handleEvent(context, event, msg);
		
		return false;
	}

	@Override
	public ShellPanel getShell() {
		return window;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return this.window.handleKeyDown(keyCode, event);
	}

}
