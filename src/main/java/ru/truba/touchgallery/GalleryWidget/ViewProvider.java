/*
 * Builds the page view for a pager item and receives destroyView and restoreView for it.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.view.ViewGroup;

public abstract interface ViewProvider
{
  public abstract ViewGroup instantiateView(Object item);
  
  public abstract void destroyView(Object item, ViewGroup page);
  
  public abstract void restoreView(Object item, ViewGroup page);
}
