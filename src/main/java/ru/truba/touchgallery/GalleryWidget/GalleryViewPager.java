/*
 * Extends ViewPager with a touch switch and two fields read by its pages, boundPage and
 * settingAdapter. GalleryTouchView uses these to report each primary page to its provider once.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager of the gallery widgets. Paging by touch can be switched off; while it is off the
 * pager takes no touch events, and TabPageChangeListener sends it back to the selected tab.
 */
public class GalleryViewPager extends ViewPager {

	/** Content view of the page built last; set by GalleryPagerAdapter. */
	public View currentView = null;

	/** The page whose content was last bound as primary item. */
	GalleryTouchView boundPage = null;

	private boolean pagingEnabled = true;

	/** True while setAdapter fills the pager: its first page is primary only until the caller moves. */
	boolean settingAdapter = false;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// The flag is true only while super.setAdapter runs, which is when the pager first makes a
		// page primary.
		settingAdapter = true;
		super.setAdapter(adapter);
		settingAdapter = false;
	}

	/**
	 * Whether paging by touch is enabled.
	 */
	public boolean i() {
		return pagingEnabled;
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With paging off, super is not called and false is returned, so the pager neither
		// intercepts nor consumes touches.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}
}
