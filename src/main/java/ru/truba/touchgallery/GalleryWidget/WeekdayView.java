/*
 * Header cell that fills its area with a solid color and draws its weekday's short name centered
 * in white. weekday stays -1 until setWeekday, and getWeekdayName indexes weekNames with it
 * directly.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.elpmobile.utils.DisplayUtils;

public class WeekdayView
  extends View
{
  /**
   * Static, as in the day cells: each constructor resets it to 16dp in pixels for every header.
   */
  private static int textSize = 35;
  private Paint paint = new Paint();
  private RectF bounds = new RectF();
  private int weekday = -1;
  
  public WeekdayView(Context context, int width, int height)
  {
    super(context);
    setLayoutParams(new LinearLayout.LayoutParams(width, height));
    textSize = DisplayUtils.dipToPx(context, 16.0F);
  }
  
  private int getTextHeight()
  {
    return (int)(-this.paint.ascent() + this.paint.descent());
  }
  
  private void drawLabel(Canvas canvas)
  {
    this.paint.setColor(Color.parseColor("#e96465"));
    canvas.drawRect(this.bounds, this.paint);
    this.paint.setTypeface(null);
    this.paint.setTextSize(textSize);
    this.paint.setAntiAlias(true);
    this.paint.setFakeBoldText(true);
    this.paint.setColor(Color.parseColor("#ffffff"));
    String name = WeekUtils.getWeekdayName(this.weekday);
    int x = (int)this.bounds.left + ((int)this.bounds.width() >> 1) - ((int)this.paint.measureText(name) >> 1);
    // Uses the same baseline formula as the day cells: centered in the view height and lifted by
    // the font's bottom metric.
    int y = (int)(getHeight() - (getHeight() - getTextHeight()) / 2 - this.paint.getFontMetrics().bottom);
    canvas.drawText(name, x, y, this.paint);
  }
  
  public void setWeekday(int weekday)
  {
    this.weekday = weekday;
  }
  
  /**
   * Overrides draw without calling super, so View's own background pass is skipped and the label
   * is painted directly; onDraw repeats the same two steps.
   */
  public void draw(Canvas canvas)
  {
    this.bounds.set(0.0F, 0.0F, getWidth(), getHeight());
    drawLabel(canvas);
  }
  
  public void onDraw(Canvas canvas)
  {
    this.bounds.set(0.0F, 0.0F, getWidth(), getHeight());
    drawLabel(canvas);
  }
}
