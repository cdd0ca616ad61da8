/*
 * Receives the CalendarDayView of the day that was selected.
 */
package ru.truba.touchgallery.GalleryWidget;

public abstract interface OnDaySelectedListener
{
  public abstract void onDaySelected(CalendarDayView dayView);
}
