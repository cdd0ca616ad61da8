/*
 * Turns a tapped calendar day into event 2001, which carries that day's date string and is
 * dispatched on the owning panel's activity. It then clears the activity-running flag that
 * CalendarPanel set on init.
 */
package com.iflytek.elpmobile.app.calendar;

import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;

import ru.truba.touchgallery.GalleryWidget.CalendarDayView;
import ru.truba.touchgallery.GalleryWidget.OnDaySelectedListener;

class CalendarPickListener implements OnDaySelectedListener{

	final CalendarPanel panel;
	
	CalendarPickListener(CalendarPanel p){
		this.panel = p;
	}
	
	@Override
	public void onDaySelected(CalendarDayView dayView) {	
		AppModule.getInstance().dispatchEvent(this.panel.getActivity(), 2001, dayView.getDateString());
        GlobalVariables.setActivityIsRun(false);
	}

}
