/*
 * Builds, in order, a weighted row of the caller's tab views, a row holding the indicator image,
 * and a GalleryViewPager whose adapter gets one page per layout id and a TabViewProvider. Tab
 * clicks, page changes and pre-draw are handled by helper objects given this widget, which share
 * its package-visible fields such as selectedIndex, viewPager and indicatorView. layoutIndicator
 * centres the indicator under the first tab with a left margin, then moves it to the selected tab
 * with a zero-length translate animation. The setters only store values, so build() must run after
 * them.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.elpmobile.app.talkcarefree.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab header, an indicator under the selected tab, and a pager with one page per tab. Set the
 * page listener, the tabs, the page layouts and the indicator art, then build it with build().
 */
public class TabGalleryWidget extends LinearLayout {

	/**
	 * Index of the selected tab; build() resets it to 0.
	 */
	int selectedIndex = 0;
	GalleryViewPager viewPager = null;
	View indicatorView = null;
	/**
	 * Left margin that centres the indicator under the first tab; other tabs are reached by
	 * translating from this base.
	 */
	int indicatorOffset = 0;
	PageLifecycleListener pageLifecycleListener = null;
	OnTabSelectedListener tabSelectedListener = null;
	/** Set once the indicator has been laid out under the first tab. */
	boolean indicatorLaidOut = false;

	private View[] tabs = new View[0];
	private float[] weights = new float[0];
	private int[] items = new int[0];
	private int indicatorResId = R.drawable.cursor_gallery_image;
	private boolean pagerEnabled = true;
	private LinearLayout head = null;
	/**
	 * Prevents a rebuild from adding a second pre-draw listener to the view tree.
	 */
	private boolean preDrawAdded = false;

	public TabGalleryWidget(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public TabGalleryWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Sets the listener told of each page's creation, selection and removal.
	 */
	public void setPageLifecycleListener(PageLifecycleListener listener) {
		this.pageLifecycleListener = listener;
	}

	/**
	 * Sets the tab views of the header and their width weights.
	 */
	public void setTabs(View[] tabs, float[] weights) {
		this.tabs = tabs;
		this.weights = weights;
	}

	/**
	 * Sets the layout id of each tab's page.
	 */
	public void setPageLayouts(int[] items) {
		this.items = items;
	}

	/**
	 * Sets the indicator drawable.
	 */
	public void setIndicatorResource(int indicatorResId) {
		this.indicatorResId = indicatorResId;
	}

	/**
	 * Sets the listener told of the tab the pager lands on.
	 */
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.tabSelectedListener = listener;
	}

	/**
	 * Enables or locks paging by touch.
	 */
	public void setPagingEnabled(boolean enabled) {
		this.pagerEnabled = enabled;
		// Before build() the value is only stored; build() passes it to the new pager.
		if (viewPager != null) {
			viewPager.setPagingEnabled(enabled);
		}
	}

	/**
	 * Builds the header, the indicator and the pager; building again replaces them.
	 */
	public void build() {
		removeAllViews();
		// A rebuilt widget starts on the first tab and lays its indicator out again.
		selectedIndex = 0;
		indicatorLaidOut = false;

		head = new LinearLayout(getContext());
		head.setOrientation(HORIZONTAL);
		for (int i = 0; i < tabs.length; i++) {
			View tab = tabs[i];
			// A view can have only one parent, so a tab still attached to an earlier header is
			// detached first.
			if (tab.getParent() instanceof ViewGroup) {
				((ViewGroup) tab.getParent()).removeView(tab);
			}
			// Missing weights default to 1: three tabs with weights {2} get 2, 1 and 1.
			float weight = i < weights.length ? weights[i] : 1f;
			// Zero width plus a weight splits the header width in proportion to the weights.
			head.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
			tab.setOnClickListener(new TabClickListener(this, i));
		}
		addView(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout indicatorRow = new LinearLayout(getContext());
		ImageView indicator = new ImageView(getContext());
		indicator.setImageResource(indicatorResId);
		indicator.setScaleType(ImageView.ScaleType.FIT_XY);
		indicatorRow.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		indicatorView = indicator;
		addView(indicatorRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		viewPager = new GalleryViewPager(getContext());
		viewPager.setPagingEnabled(pagerEnabled);
		List pageItems = new ArrayList();
		for (int i = 0; i < items.length; i++) {
			// Layout ids are boxed into the adapter's item list in tab order, so page i belongs to
			// tab i.
			pageItems.add(Integer.valueOf(items[i]));
		}
		GalleryPagerAdapter adapter = new GalleryPagerAdapter(getContext(), pageItems);
		adapter.setViewProvider(new TabViewProvider(this));
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		if (!preDrawAdded) {
			getViewTreeObserver().addOnPreDrawListener(new WidgetPreDrawListener(this));
			preDrawAdded = true;
		}
	}

	private int tabWidth(int index) {
		// Out-of-range indexes count as width 0, and every width is 0 until the tabs have been
		// laid out.
		return index >= 0 && index < tabs.length ? tabs[index].getWidth() : 0;
	}

	/**
	 * Sum of the widths of the tabs before the given one.
	 */
	int widthBefore(int index) {
		int width = 0;
		// Stops at the tab count, so an index past the end sums all tabs.
		for (int i = 0; i < index && i < tabs.length; i++) {
			width += tabWidth(i);
		}
		return width;
	}

	/**
	 * Offset that centres the indicator under the given tab.
	 */
	int centerOffset(int index) {
		// A 120-pixel tab and a 60-pixel indicator give 30; an indicator wider than the tab gives
		// a negative offset.
		return (tabWidth(index) - indicatorView.getWidth()) / 2;
	}

	/**
	 * Places the indicator under the first tab (as wide as the tab when its art has no width),
	 * then moves it under the selected tab.
	 */
	void layoutIndicator() {
		if (indicatorView == null || tabs.length == 0) {
			return;
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
		// Art that has no width yet takes the first tab's width, which makes the offset 0.
		int width = indicatorView.getWidth() > 0 ? indicatorView.getWidth() : tabWidth(0);
		indicatorOffset = (tabWidth(0) - width) / 2;
		params.width = width;
		params.leftMargin = indicatorOffset;
		indicatorView.setLayoutParams(params);
		indicatorView.layout(indicatorOffset, indicatorView.getTop(), indicatorOffset + width, indicatorView.getBottom());
		if (selectedIndex > 0) {
			// Three 120-pixel tabs and a 60-pixel indicator give a base offset of 30, and for tab
			// 2 the shift is 240 + 30 - 30 = 240.
			int shift = widthBefore(selectedIndex) + centerOffset(selectedIndex) - indicatorOffset;
			TranslateAnimation move = new TranslateAnimation(shift, shift, 0, 0);
			move.setFillAfter(true);
			// Duration 0 with fill-after moves the indicator at once and keeps it there, while its
			// layout position stays under the first tab.
			move.setDuration(0);
			indicatorView.startAnimation(move);
		}
	}
}
