/*
 * Receives a swipe; toLeft is true for a release left of the cell.
 */
package ru.truba.touchgallery.GalleryWidget;

public abstract interface OnSwipeListener
{
  public abstract void onSwipe(boolean toLeft);
}
