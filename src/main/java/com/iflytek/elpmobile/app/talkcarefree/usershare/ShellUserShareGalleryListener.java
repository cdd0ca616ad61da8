package com.iflytek.elpmobile.app.talkcarefree.usershare;

import android.view.ViewGroup;

import ru.truba.touchgallery.GalleryWidget.m;

/**
 * Gallery callback for ShellUserShare; only c does anything.
 */
class ShellUserShareGalleryListener implements m
{
    private final ShellUserShare shell;
    
    ShellUserShareGalleryListener(ShellUserShare shellUserShare)
    {
        this.shell = shellUserShare;
    }
    
    @Override
    public void c(int position, ViewGroup destroyView)
    {
        
        // Empties the page container that is being destroyed so its child views are released.
        destroyView.removeAllViews();
    }
    
    @Override
    public void a(int position, ViewGroup container)
    {}
    
    @Override
    public void b(int position, ViewGroup container)
    {}
}
