package ru.truba.touchgallery.GalleryWidget;

import android.view.ViewGroup;

/**
 * 页面生命周期
 */
public interface PageLifecycleListener
{
    /**
     * Called when a page is inflated; index is the tab's layout id, as for the other two calls.
     */
    public void onPageCreated(int index, ViewGroup page);
    
    public void onPageSelected(int index, ViewGroup page);
    
    public void onPageDestroyed(int index, ViewGroup page);
    
}
