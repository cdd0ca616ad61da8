/*
 * Starts the home activity and waits for its date pager to get an adapter, then opens the calendar
 * activity. It pages back to the month of the oldest news date and taps that day, expecting the
 * home pager to move to page 0 and show that date. It then pages forward to the day after the
 * newest date, which has no news, and checks that the centre key on that day gives the no-news
 * toast.
 */
package com.iflytek.elpmobile.app.calendar;

import com.iflytek.elpmobile.app.talkcarefree.Views;

import static com.iflytek.elpmobile.app.talkcarefree.main.HomeTestSupport.dates;
import static com.iflytek.elpmobile.app.talkcarefree.main.HomeTestSupport.freshStart;
import static com.iflytek.elpmobile.app.talkcarefree.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePrefs;
import com.iflytek.elpmobile.app.talkcarefree.main.ShellTalkCareFree;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ru.truba.touchgallery.GalleryWidget.CalendarDayView;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * The calendar tab sends a day with news to the home tab, and only a toast for a day without.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCalendarTest {

	@Test
	public void dayWithNewsOpensThatDayOnHome() throws Exception {
		freshStart();
		// Set before the home activity is built, so the activity starts with its guide marked as
		// shown.
		GuidePrefs.getInstance().setHomeShown(RuntimeEnvironment.getApplication(), true);
		JSONArray dates = dates();
		// The test treats the array as sorted oldest first: index 0 is the oldest date and the
		// last index is the newest.
		String oldest = dates.getString(0);
		ShellTalkCareFree home = Robolectric.buildActivity(ShellTalkCareFree.class).setup().get();
		GalleryViewPager pager = (GalleryViewPager) home.findViewById(R.id.vp_date_gallery);
		waitFor("the home dates", () -> pager.getAdapter() != null);

		ShellNewsCalendar calendar = Robolectric.buildActivity(ShellNewsCalendar.class).setup().get();
		TextView month = (TextView) calendar.findViewById(R.id.tv_yearmonth);
		// Both sides are zero-padded "yyyy-MM" strings, so string order matches month order; each
		// click moves back one month until they are equal.
		while (oldest.substring(0, 7).compareTo(month.getText().toString()) < 0) {
			calendar.findViewById(R.id.btn_pre_month).performClick();
		}
		assertEquals(oldest.substring(0, 7), month.getText().toString());

		tap(findDay(calendar.findViewById(R.id.calendar_view), oldest));
		// The oldest date is expected at page 0 of the home pager.
		waitFor("home on the chosen day", () -> pager.getCurrentItem() == 0);
		DateInfo chosen = new DateInfo();
		// The expected text is formatted by DateInfo from the same yyyy-MM-dd date, so it matches
		// home's format.
		chosen.setSimpleText(oldest);
		assertEquals(chosen.getSimpleText(), ((TextView) home.findViewById(R.id.tv_dateline)).getText().toString());

		// the day after the newest date has no news
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar day = Calendar.getInstance();
		day.setTime(format.parse(dates.getString(dates.length() - 1)));
		day.add(Calendar.DAY_OF_MONTH, 1);
		// Moves forward one month at a time until the header matches that day's month; if the day
		// is already in the shown month, no click is made.
		while (!format.format(day.getTime()).startsWith(month.getText().toString())) {
			calendar.findViewById(R.id.btn_next_month).performClick();
		}
		// days without news take no taps; the centre key still asks for them
		CalendarDayView noNews = findDay(calendar.findViewById(R.id.calendar_view), format.format(day.getTime()));
		// onKeyDown is called directly on the cell, without focus or touch.
		noNews.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals("老编请假了，今天没有发布新内容...", ShadowToast.getTextOfLatestToast());
	}

	private static CalendarDayView findDay(View root, String date) {
		return (CalendarDayView) Views.find(root,
				v -> v instanceof CalendarDayView && ((CalendarDayView) v).getDateString().equals(date));
	}

	private static void tap(View day) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same instant and point, 5 pixels in from the cell's corner, pass
		// through the cell's own touch handling as a finger tap would.
		day.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		day.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
