/*
 * Maps weekday numbers 1 to 7 to short names and shifts them.
 */
package ru.truba.touchgallery.GalleryWidget;

public class WeekUtils
{
  private static final String[] weekNames = buildWeekNames();
  
  /**
   * Mode 2 adds two and sets anything above 7 to 1, so 5 gives 7 while 6 and 7 give 1; mode 1 adds
   * one with no wrap; other modes give -1.
   */
  public static int shiftWeekday(int weekday, int mode)
  {
    int result = -1;
    if (mode == 2)
    {
      result = weekday + 2;
      if (result > 7) {
        result = 1;
      }
    }
    if (mode == 1) {
      result = weekday + 1;
    }
    return result;
  }
  
  public static String getWeekdayName(int weekday)
  {
    return weekNames[weekday];
  }
  
  private static String[] buildWeekNames()
  {
    String[] names = new String[10];
    names[1] = "Sun";
    names[2] = "Mon";
    names[3] = "Tue";
    names[4] = "Wed";
    names[5] = "Thu";
    names[6] = "Fri";
    names[7] = "Sat";
    return names;
  }
}
