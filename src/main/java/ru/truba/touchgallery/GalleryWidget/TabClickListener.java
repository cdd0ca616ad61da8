/*
 * Tab click handler: records its index as the widget's selectedIndex, then moves the pager to that
 * page.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

	final TabGalleryWidget widget;
	private int index = 0;
	
	public TabClickListener(TabGalleryWidget widget, int index) {
		this.widget = widget;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		widget.selectedIndex = index;
		widget.viewPager.setCurrentItem(index);
	}

}
