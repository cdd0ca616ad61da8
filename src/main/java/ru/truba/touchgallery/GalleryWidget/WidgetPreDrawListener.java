package ru.truba.touchgallery.GalleryWidget;

import android.view.ViewTreeObserver;

/**
 * Lays out the tab indicator on the first pre-draw only, then marks paging as ready.
 */
class WidgetPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final TabGalleryWidget widget;
  
  WidgetPreDrawListener(TabGalleryWidget widget)
  {
    this.widget = widget;
  }
  
  public boolean onPreDraw()
  {
    if (!this.widget.pagingEnabled) {
      this.widget.layoutIndicator();
    }
    this.widget.pagingEnabled = true;
    // Returning true lets the draw proceed.
    return true;
  }
}
