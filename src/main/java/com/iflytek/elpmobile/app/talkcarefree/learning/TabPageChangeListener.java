/*
 * On a tab change, stores the position in the page's currentTab, which TopNewsPage uses to route
 * events. It then highlights that tab's label and turns the others black.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.graphics.Color;
import android.widget.TextView;

class TabPageChangeListener implements ru.truba.touchgallery.GalleryWidget.OnTabSelectedListener {

	final LearningTabAdapter adapter;

	TabPageChangeListener(final LearningTabAdapter a) {
		super();
		this.adapter = a;
	}

	@Override
	public void onTabSelected(int position) {
		adapter.page.currentTab = position;
		
		for (int i = 0; i < adapter.tabViews.length; i++) {
			TextView tv = (TextView) adapter.tabViews[i].findViewById(1);
			if (tv != null) {
				if (i == position) {
					tv.setTextColor(Color.parseColor("#1abc9c"));
				} else {
					tv.setTextColor(Color.BLACK);

				}
			}
		}
	}
}
