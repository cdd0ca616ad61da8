/*
 * Handles a tap on a day cell: copies its date into the calendar view's serverDate and redraws the
 * cells, then selects the day or shows a short toast.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.widget.Toast;

class CalendarDayClickHandler
  implements OnDayClickListener
{
  final CalendarView calendarView;
  
  CalendarDayClickHandler(CalendarView calendarView)
  {
    this.calendarView = calendarView;
  }
  
  public void onDayClick(CalendarDayView dayView)
  {
    this.calendarView.serverDate.setTimeInMillis(dayView.getDate().getTimeInMillis());
    this.calendarView.refreshDayCells();
    // Selection needs the day's yyyy-MM-dd string to appear in newsTexts.
    if (this.calendarView.newsTexts.contains(dayView.getDateString()))
    {
      this.calendarView.dispatchDaySelected(dayView);
      dayView.setSelected(true);
      return;
    }
    Toast.makeText(this.calendarView.getContext(), "老编请假了，今天没有发布新内容...", Toast.LENGTH_SHORT).show();
  }
}
