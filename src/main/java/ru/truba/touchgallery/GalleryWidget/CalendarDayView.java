/*
 * Draws one day cell of a month calendar and turns touches and keys on it into click and swipe
 * callbacks. setData fills in the date and flags. onDraw fits a square into the cell, clears
 * clickable for days outside the range from the publish date to now, then paints backgrounds and a
 * dot through drawMarks, and the number or the publish icon through drawContent. The bitmaps and
 * the text size are static and shared by all cells.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.utils.DisplayUtils;

import java.util.Calendar;

public class CalendarDayView
  extends View
{
  /**
   * Shared by all cells: each constructor resets it to 16dp in pixels, and only the first
   * constructor decodes the four bitmaps.
   */
  private static int textSize = 35;
  private static Bitmap selectedBackground = null;
  private static Bitmap dayBackground = null;
  private static Bitmap markIcon = null;
  private static Bitmap markSelectedIcon = null;
  private OnDayClickListener dayClickListener = null;
  private OnSwipeListener swipeListener;
  private Paint paint = new Paint();
  private RectF bounds = new RectF();
  public static int defaultSize = 100;
  private String dayText = "";
  private int year = 0;
  private int month = 0;
  private int day = 0;
  private boolean selected = false;
  private boolean inCurrentMonth = false;
  private boolean marked = false;
  private boolean pressed = false;
  private boolean clickable = false;
  private boolean markActive = false;
  private boolean touchDown = false;
  
  public CalendarDayView(Context context, int width, int height)
  {
    super(context);
    if (selectedBackground == null)
    {
      selectedBackground = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_cur_red);
      dayBackground = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_cur_gray);
      markIcon = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_red_point);
      markSelectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_gray_point);
    }
    setBackgroundColor(Color.parseColor("#F7F7F7"));
    setFocusable(true);
    setLayoutParams(new LinearLayout.LayoutParams(width, height));
    textSize = DisplayUtils.dipToPx(context, 16.0F);
  }
  
  /**
   * Cells that are neither clickable nor marked draw nothing. Selected or highlighted cells get
   * selectedBackground and other marked ones get dayBackground; current-month cells also get a dot
   * chosen by markActive.
   */
  private void drawMarks(Canvas canvas, boolean highlighted)
  {
    if ((!this.clickable) && (!this.marked)) {
      return;
    }
    if ((!this.selected) && (!highlighted))
    {
      if (this.marked) {
        canvas.drawBitmap(dayBackground, null, this.bounds, this.paint);
      }
    }
    else {
      canvas.drawBitmap(selectedBackground, null, this.bounds, this.paint);
    }
    if (this.inCurrentMonth)
    {
      int radius = DisplayUtils.dipToPx(getContext(), 4.0F);
      // The dot has a 4dp radius around three quarters of the width and a quarter of the height: a
      // 100 by 80 cell with an 8 px radius gives 67,12 to 83,28.
      RectF markRect = new RectF(getWidth() * 3 / 4 - radius, getHeight() / 4 - radius, getWidth() * 3 / 4 + radius, getHeight() / 4 + radius);
      if (this.markActive) {
        canvas.drawBitmap(markSelectedIcon, null, markRect, null);
      } else {
        canvas.drawBitmap(markIcon, null, markRect, null);
      }
    }
  }
  
  private int getTextHeight()
  {
    return (int)(-this.paint.ascent() + this.paint.descent());
  }
  
  /**
   * clear() leaves the time fields at zero, so this is the start of that day; month stays
   * zero-based.
   */
  public Calendar getDate()
  {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(Calendar.YEAR, this.year);
    calendar.set(Calendar.MONTH, this.month);
    calendar.set(Calendar.DAY_OF_MONTH, this.day);
    return calendar;
  }
  
  /**
   * marked and clickable are unboxed, so null throws; currentMonth must use the same zero-based
   * numbering as month. Nothing is redrawn here.
   */
  public void setData(int year, int month, int day, Boolean marked, Boolean clickable, int currentMonth, boolean markActive)
  {
    this.year = year;
    this.month = month;
    this.day = day;
    this.dayText = Integer.toString(this.day);
    this.inCurrentMonth = this.month == currentMonth;
    this.marked = marked;
    this.clickable = clickable;
    this.markActive = markActive;
  }
  
  public void drawContent(Canvas canvas)
  {
    // The publish month is one-based, hence month plus one, and the year is not compared. A match
    // draws the publish icon instead of the number.
    if ((BaseGlobalVariables.getPublishMonth() == 1 + this.month) && (BaseGlobalVariables.getPublishDay() == this.day))
    {
      Bitmap publishIcon = BitmapFactory.decodeResource(getResources(), R.drawable.publish_day_flag);
      canvas.drawBitmap(publishIcon, null, this.bounds, this.paint);
      return;
    }
    this.paint.setTypeface(null);
    this.paint.setAntiAlias(true);
    this.paint.setShader(null);
    this.paint.setFakeBoldText(true);
    this.paint.setTextSize(textSize);
    this.paint.setColor(Color.parseColor("#000000"));
    this.paint.setUnderlineText(false);
    if (!this.inCurrentMonth) {
      this.paint.setColor(Color.parseColor("#8C8A8C"));
    }
    // Both calendars keep the clock time from getInstance, so the checks work by day; today's cell
    // is not after today, which is created later.
    Calendar publishDate = Calendar.getInstance();
    publishDate.set(BaseGlobalVariables.getPublishYear(), -1 + BaseGlobalVariables.getPublishMonth(), BaseGlobalVariables.getPublishDay());
    Calendar date = Calendar.getInstance();
    date.set(this.year, this.month, this.day);
    Calendar today = Calendar.getInstance();
    if ((date.before(publishDate)) || (date.after(today))) {
      this.paint.setColor(Color.parseColor("#8C8A8C"));
    }
    if ((this.clickable) && (this.inCurrentMonth)) {
      this.paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }
    // Centers the number horizontally: a 100 px square and a 20 px text give x = 0 + 50 - 10 = 40.
    int x = (int)this.bounds.left + ((int)this.bounds.width() >> 1) - ((int)this.paint.measureText(this.dayText) >> 1);
    // Sets the baseline for vertical centering: height 100, text height 40 and bottom 8 give y =
    // 100 - 30 - 8 = 62.
    int y = (int)(getHeight() - (getHeight() - getTextHeight()) / 2 - this.paint.getFontMetrics().bottom);
    canvas.drawText(this.dayText, x, y, this.paint);
    this.paint.setUnderlineText(false);
  }
  
  public void setOnDayClickListener(OnDayClickListener listener)
  {
    this.dayClickListener = listener;
  }
  
  public void setSwipeListener(OnSwipeListener listener)
  {
    this.swipeListener = listener;
  }
  
  public String getDateString()
  {
    // month is zero-based, hence the test against 9: month 8 gives 09 and month 9 gives 10. The
    // yyyy-MM-dd result is the key CalendarDayClickHandler looks up.
    String monthString = this.month < 9 ? "0" + String.valueOf(1 + this.month) : String.valueOf(1 + this.month);
    String dayString = this.day < 10 ? "0" + String.valueOf(this.day) : String.valueOf(this.day);
    return String.valueOf(this.year) + "-" + monthString + "-" + dayString;
  }
  
  public boolean isHighlighted()
  {
    return isFocused() || this.pressed;
  }
  
  public void notifyDayClick()
  {
    if (this.dayClickListener != null) {
      this.dayClickListener.onDayClick(this);
    }
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // A square of side width, centered vertically: width 100 and height 120 give top 10 and bottom
    // 110.
    this.bounds.set(0.0F, (getHeight() - getWidth()) / 2, getWidth(), (getHeight() + getWidth()) / 2);
    boolean highlighted = isHighlighted();
    Calendar publishDate = Calendar.getInstance();
    publishDate.set(BaseGlobalVariables.getPublishYear(), -1 + BaseGlobalVariables.getPublishMonth(), BaseGlobalVariables.getPublishDay());
    Calendar date = Calendar.getInstance();
    date.set(this.year, this.month, this.day);
    Calendar today = Calendar.getInstance();
    // This lasts: the cell takes no touch clicks until setData sets clickable again. It runs
    // before drawMarks and drawContent, which read it.
    if ((date.before(publishDate)) || (date.after(today))) {
      this.clickable = false;
    }
    drawMarks(canvas, highlighted);
    drawContent(canvas);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = super.onKeyDown(keyCode, event);
    // Key codes 23 and 66 also report a day click, without checking clickable or inCurrentMonth;
    // the super result is returned either way.
    switch (keyCode)
    {
    default: 
      return handled;
    case 23: 
    case 66: 
    }
    notifyDayClick();
    return handled;
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean upResult = true;
    boolean result;
    // Every down is claimed so the up arrives here and can be checked for a swipe, even in cells
    // that take no clicks.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.touchDown = true;
      result = true;
    }
    else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.touchDown))
    {
      // Only an up that follows a down seen by this cell counts, and it also ends any pressed
      // highlight.
      this.touchDown = false;
      this.pressed = false;
      int x = (int)event.getX();
      int width = getWidth();
      if (this.swipeListener != null)
      {
        // releasing outside the cell to the left or right means a swipe
        if (x < 0) {
          this.swipeListener.onSwipe(true);
        } else if (x > width) {
          this.swipeListener.onSwipe(false);
        }
      }
      result = true;
    }
    else
    {
      result = false;
    }
    // Pressed highlighting and clicks apply only to clickable current-month cells; for them an up
    // returns true and other events keep the result above.
    if ((this.clickable) && (this.inCurrentMonth))
    {
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        this.pressed = true;
        result = true;
      }
      if (event.getAction() == MotionEvent.ACTION_CANCEL)
      {
        this.pressed = false;
        result = true;
      }
      if (event.getAction() == MotionEvent.ACTION_UP)
      {
        this.pressed = false;
        int x = (int)event.getX();
        int y = (int)event.getY();
        int width = getWidth();
        int height = getHeight();
        // The release must land inside the cell, so a swipe release beyond an edge does not also
        // click.
        if ((x >= 0) && (x <= width) && (y >= 0) && (y <= height)) {
          notifyDayClick();
        }
      }
      else
      {
        upResult = result;
      }
      invalidate();
      result = upResult;
    }
    return result;
  }
  
  public void setSelected(boolean selected)
  {
    if (this.selected != selected)
    {
      this.selected = selected;
      invalidate();
    }
  }
}
