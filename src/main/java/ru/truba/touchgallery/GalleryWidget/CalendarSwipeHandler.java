/*
 * Turns a swipe from a day cell into a month change: toLeft shows the next month, otherwise the
 * previous one.
 */
package ru.truba.touchgallery.GalleryWidget;

class CalendarSwipeHandler
  implements OnSwipeListener
{
  final CalendarView calendarView;
  
  CalendarSwipeHandler(CalendarView calendarView)
  {
    this.calendarView = calendarView;
  }
  
  public void onSwipe(boolean toLeft)
  {
    if (toLeft)
    {
      this.calendarView.showNextMonth();
      return;
    }
    this.calendarView.showPreviousMonth();
  }
}
