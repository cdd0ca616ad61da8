/*
 * Receives the page index whenever the tab pager selects a page.
 */
package ru.truba.touchgallery.GalleryWidget;

public interface OnTabSelectedListener {

	public void onTabSelected(int index);
}
