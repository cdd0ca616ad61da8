/*
 * Wraps one pager page around a content view that the ViewProvider builds in setData. The owning
 * GalleryViewPager's boundPage field records which page was last passed to the provider's
 * destroyView as primary, so repeated primary calls for the same page do nothing. recycle clears
 * that mark and passes the page to restoreView.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * One page of a gallery pager: holds the content view that the ViewProvider builds for the page's
 * item, and reports to the provider when the page becomes primary and when it is recycled.
 */
public class GalleryTouchView extends FrameLayout {

	private ViewProvider viewFactory = null;
	private Object data = null;
	private ViewGroup contentView = null;

	public GalleryTouchView(Context context) {
		super(context);
	}

	public void setViewFactory(ViewProvider viewFactory) {
		this.viewFactory = viewFactory;
	}

	/**
	 * Builds the content for the item at once and adds it filling the page.
	 */
	public void setData(Object data) {
		this.data = data;
		if (viewFactory != null) {
			// Each call builds and adds a new content view; the provider may return null, which
			// leaves the page empty.
			contentView = viewFactory.instantiateView(data);
			if (contentView != null) {
				addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			}
		}
	}

	public ViewGroup getContentView() {
		return contentView;
	}

	/**
	 * Called each time the pager sets this page as its primary item; the provider hears of it
	 * once per selection, but not while setAdapter makes the first page primary before the caller
	 * moves to the page it shows.
	 */
	public void bindContent() {
		ViewParent parent = getParent();
		if (parent instanceof GalleryViewPager) {
			GalleryViewPager pager = (GalleryViewPager) parent;
			// Skips repeat calls for the page already bound, and any call made while setAdapter is
			// running.
			if (pager.boundPage == this || pager.settingAdapter) {
				return;
			}
			pager.boundPage = this;
		}
		// Outside a GalleryViewPager no repeats are filtered, and every call reaches the provider.
		if (viewFactory != null) {
			viewFactory.destroyView(data, contentView);
		}
	}

	/**
	 * Called when the pager drops this page.
	 */
	public void recycle() {
		ViewParent parent = getParent();
		if (parent instanceof GalleryViewPager && ((GalleryViewPager) parent).boundPage == this) {
			((GalleryViewPager) parent).boundPage = null;
		}
		if (viewFactory != null) {
			viewFactory.restoreView(data, contentView);
		}
	}
}
