package ru.truba.touchgallery.GalleryWidget;

import android.view.ViewTreeObserver;

/**
 * Lays out the tab indicator on the first pre-draw only, then marks the indicator as laid out.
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
    if (!this.widget.indicatorLaidOut) {
      this.widget.layoutIndicator();
    }
    this.widget.indicatorLaidOut = true;
    // Returning true lets the draw proceed.
    return true;
  }
}
