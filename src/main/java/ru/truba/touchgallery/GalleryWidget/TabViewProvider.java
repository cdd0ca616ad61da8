/*
 * Supplies tab pages whose items are layout ids: createView inflates the layout through
 * SceneCenter and reports onPageCreated. The destroyView and restoreView callbacks forward to
 * onPageSelected and onPageDestroyed. Each callback is skipped when no pageLifecycleListener is
 * set, and those two are also skipped for a null page.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.view.ViewGroup;

import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;

public class TabViewProvider implements ViewProvider {

	final TabGalleryWidget widget;
	
	public TabViewProvider(TabGalleryWidget widget) {
		this.widget = widget;
	}
	
	public ViewGroup createView(Integer i) {
		int layoutId = i.intValue();
		
		ViewGroup page = (ViewGroup)SceneCenter.inflateView(widget.getContext(), layoutId);
		
		// 回调
		if(widget.pageLifecycleListener != null){
			widget.pageLifecycleListener.onPageCreated(i, page);
		}
		
		return page;
	}

	@Override
	public ViewGroup instantiateView(Object item) {
		// Items must be Integers; anything else fails the cast.
		return createView((Integer) item);
	}

	public void notifyPageSelected(Integer i, ViewGroup page) {
		if(page != null){
			if(widget.pageLifecycleListener != null){
				widget.pageLifecycleListener.onPageSelected(i, page);
			}
		}		
	}

	public void notifyPageDestroyed(Integer i, ViewGroup page) {
		if(page != null){
			if(widget.pageLifecycleListener != null){
				widget.pageLifecycleListener.onPageDestroyed(i, page);
			}
		}
	}

	/**
	 * GalleryTouchView calls destroyView when its page becomes the shown one and restoreView when
	 * the page is released, so they report onPageSelected and onPageDestroyed.
	 */
	@Override
	public void destroyView(Object item, ViewGroup page) {
		notifyPageSelected((Integer) item, page);
	}

	@Override
	public void restoreView(Object item, ViewGroup page) {
		notifyPageDestroyed((Integer) item, page);
	}

}
