/*
 * Shows the date label while the user drags the gallery and hides it about a second after
 * scrolling stops. Each selected page is passed to showDate.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Timer;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

	final DateGalleryFragment owner;
	
	boolean dragging;

	public PageChangeListener(DateGalleryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		owner.showDate(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		
		// 0 is ViewPager's idle state. A new Timer starts on each idle event, and HintTimerTask
		// reads dragging when it fires.
		case 0:
			dragging = false;
			new Timer().schedule(new HintTimerTask(this), 1000);
			break;
			
		// 1 is ViewPager's dragging state.
		case 1:
			dragging = true;
			owner.dateText.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
}
