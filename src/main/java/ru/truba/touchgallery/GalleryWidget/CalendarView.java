/*
 * Builds a weekday row and 42 day cells once, then refills the cells for whichever month
 * serverDate falls in. News dates come from the date manager, and read dates come from
 * ReadedNewsDatesHelper for the current user. The header buttons move serverDate by one month or
 * back to the server's time, and each move refills the cells. All cells share one click handler
 * and one swipe handler built with this view, and selections reach the callback through
 * dispatchDaySelected.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.ReadedNewsDatesHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Month calendar: a header with the month and the previous, next and today buttons, a weekday
 * row, and six weeks of day cells. Days with news are marked, grey once read, and take taps; a
 * day with news is reported to the selection callback.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {

	/** Weekday of the first column, in WeekUtils' mode 2 numbering. */
	private static final int WEEK_MODE = 2;

	/** The date shown: its month is the month on screen. */
	Calendar serverDate = Calendar.getInstance();

	/** The "yyyy-MM-dd" days that have news. */
	Collection newsTexts = new HashSet();

	private Collection readTexts = new HashSet();
	private OnDaySelectedListener selectionCallback = null;
	private List dayViews = new ArrayList();
	private TextView monthText = null;

	public CalendarView(Context context) {
		super(context);
		build(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		setOrientation(VERTICAL);
		View.inflate(context, R.layout.calendar, this);
		monthText = (TextView) findViewById(R.id.tv_yearmonth);
		findViewById(R.id.btn_pre_month).setOnClickListener(this);
		findViewById(R.id.btn_next_month).setOnClickListener(this);
		findViewById(R.id.btn_back_today).setOnClickListener(this);

		// Each column is one seventh of the screen width in pixels, regardless of the view's own
		// width. On a 1080-pixel screen a cell is 154 pixels square and a weekday label is 154 by
		// 77.
		int width = getResources().getDisplayMetrics().widthPixels / 7;
		LinearLayout weekRow = new LinearLayout(context);
		for (int col = 0; col < 7; col++) {
			WeekdayView weekday = new WeekdayView(context, width, width / 2);
			// Column headers use the same shifted numbering as refreshDayCells, so headers and
			// cells line up.
			weekday.setWeekday(WeekUtils.shiftWeekday(col, WEEK_MODE));
			weekRow.addView(weekday);
		}
		addView(weekRow);

		CalendarDayClickHandler clickHandler = new CalendarDayClickHandler(this);
		CalendarSwipeHandler swipeHandler = new CalendarSwipeHandler(this);
		// Six rows of seven fit any month: even a month whose first day is in the last column
		// needs only 6 + 31 = 37 of the 42 cells.
		for (int row = 0; row < 6; row++) {
			LinearLayout weekLine = new LinearLayout(context);
			for (int col = 0; col < 7; col++) {
				CalendarDayView dayView = new CalendarDayView(context, width, width);
				dayView.setOnDayClickListener(clickHandler);
				dayView.setSwipeListener(swipeHandler);
				weekLine.addView(dayView);
				dayViews.add(dayView);
			}
			addView(weekLine);
		}
		// Fills the cells before the view is first shown.
		showToday();
	}

	public void setDateSelectionCallback(OnDaySelectedListener callback) {
		this.selectionCallback = callback;
	}

	void dispatchDaySelected(CalendarDayView dayView) {
		// With no callback set, a selection is dropped.
		if (selectionCallback != null) {
			selectionCallback.onDaySelected(dayView);
		}
	}

	/**
	 * Moves to the month of the server's date.
	 */
	void showToday() {
		try {
			serverDate.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(Diector.getInstance().getDateManager().getLocalTime()));
		} catch (ParseException e) {
			// If the server time cannot be parsed, the device's current time is used, and the
			// field then refers to a new Calendar object.
			serverDate = Calendar.getInstance();
		}
		refreshDayCells();
	}

	void showNextMonth() {
		// Moving to day 1 first leaves serverDate on the first of the new month, whatever day it
		// was on before.
		serverDate.set(Calendar.DAY_OF_MONTH, 1);
		serverDate.add(Calendar.MONTH, 1);
		refreshDayCells();
	}

	void showPreviousMonth() {
		serverDate.set(Calendar.DAY_OF_MONTH, 1);
		serverDate.add(Calendar.MONTH, -1);
		refreshDayCells();
	}

	/**
	 * Reloads the days with news and the days read, then fills the cells of the shown month,
	 * starting with the week that holds its first day.
	 */
	void refreshDayCells() {
		// Both sets are rebuilt on every refresh, so news or read marks added since the last
		// refresh appear.
		newsTexts.clear();
		Iterator iterator = Diector.getInstance().getDateManager().getDateInfoList().iterator();
		while (iterator.hasNext()) {
			newsTexts.add(((DateInfo) iterator.next()).getText());
		}
		readTexts.clear();
		readTexts.addAll(new ReadedNewsDatesHelper().getReadedNewsDates(UserSession.getInstance().getUserName()));

		int year = serverDate.get(Calendar.YEAR);
		int month = serverDate.get(Calendar.MONTH);
		// MONTH is zero-based: 0 shows as "01", 8 as "09" and 9 as "10", each after the year and a
		// dash.
		monthText.setText(year + "-" + (month < 9 ? "0" : "") + (month + 1));

		Calendar day = Calendar.getInstance();
		// clear() drops the current time of day and every other field before the date is set.
		day.clear();
		day.set(year, month, 1);
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		int firstWeekday = WeekUtils.shiftWeekday(0, WEEK_MODE);
		// Steps back into the previous month until it reaches the first column's weekday, and
		// shiftWeekday must return a Calendar weekday from 1 to 7 or this loop never stops. If the
		// 1st already falls on that weekday, no days from the previous month are shown.
		while (day.get(Calendar.DAY_OF_WEEK) != firstWeekday) {
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		for (int i = 0; i < dayViews.size(); i++) {
			CalendarDayView dayView = (CalendarDayView) dayViews.get(i);
			String text = dayFormat.format(day.getTime());
			Boolean hasNews = Boolean.valueOf(newsTexts.contains(text));
			// The shown month is passed with every cell, including the leading and trailing days
			// of the neighbouring months.
			dayView.setData(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH),
					hasNews, hasNews, month, readTexts.contains(text));
			// Any earlier selection is cleared on every refill.
			dayView.setSelected(false);
			dayView.invalidate();
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Refills each time the window becomes visible, so news and read state changed elsewhere
		// are shown.
		if (visibility == VISIBLE) {
			refreshDayCells();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pre_month:
			showPreviousMonth();
			break;
		case R.id.btn_next_month:
			showNextMonth();
			break;
		case R.id.btn_back_today:
			showToday();
			break;
		default:
			break;
		}
	}
}
