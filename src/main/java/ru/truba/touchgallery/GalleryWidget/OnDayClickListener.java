/*
 * Receives the CalendarDayView whose cell was tapped or key-activated.
 */
package ru.truba.touchgallery.GalleryWidget;

public abstract interface OnDayClickListener
{
  public abstract void onDayClick(CalendarDayView dayView);
}
