/*
 * Empties every page container the gallery destroys, whatever its position, so the container keeps
 * no child views, while page creation and selection are left alone.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import android.view.ViewGroup;

import ru.truba.touchgallery.GalleryWidget.PageLifecycleListener;

/**
 * Gallery callback for ShellUserShare; only onPageDestroyed does anything.
 */
class ShellUserShareGalleryListener implements PageLifecycleListener
{
    private final ShellUserShare shell;
    
    ShellUserShareGalleryListener(ShellUserShare shellUserShare)
    {
        this.shell = shellUserShare;
    }
    
    @Override
    public void onPageDestroyed(int position, ViewGroup destroyView)
    {
        
        destroyView.removeAllViews();
    }
    
    @Override
    public void onPageCreated(int position, ViewGroup container)
    {}
    
    @Override
    public void onPageSelected(int position, ViewGroup container)
    {}
}
