/*
 * Drives the calendar page. On init it sets the shared activity-running flag and routes the
 * calendar view's day selection to a CalendarPickListener. The back key dispatches event 2001 with
 * no payload and clears the flag, while a picked day dispatches the same event with the date
 * string. Both exits clear the flag, so it stays true only while the page is open.
 */
package com.iflytek.elpmobile.app.calendar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;

import ru.truba.touchgallery.GalleryWidget.CalendarView;
import ru.truba.touchgallery.GalleryWidget.OnDaySelectedListener;

public class CalendarPanel extends ShellPage{

	/**
	 * Built once along with this page, so the listener can reach this page's getActivity() when a
	 * day is picked.
	 */
	private OnDaySelectedListener selectListener = new CalendarPickListener(this);
	
	public CalendarPanel(ShellPanel s) {
		super(s);		
	}

	@Override
	public void onClick(View v) {	
		
	}

	/* (non-Javadoc)
	 * @see com.iflytek.elpmobile.framework.ui.impl.ShellPage#onInit()
	 */
	@Override
	public void onInit() {
		GlobalVariables.setActivityIsRun(true);
		// The page's layout must contain R.id.calendar_view, because the cast result is used right
		// away to install the selection callback.
		CalendarView calendar = (CalendarView) this.findChildView(R.id.calendar_view);
		calendar.setDateSelectionCallback(selectListener);
		
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		switch( keyCode )
        {
            // Back reports the key as handled by returning true; any other key falls through and
            // returns false.
            case KeyEvent.KEYCODE_BACK :
                AppModule.getInstance().dispatchEvent(getActivity(), 2001, null);
               GlobalVariables.setActivityIsRun(false);
                return true;     
            default:
                break;
        }
		return false;
	}

	public boolean handleEvent(Context context, int event, Object msg) {
	
		return false;
	}

}
