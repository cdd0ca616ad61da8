/*
 * Holds one calendar day as a yyyy-MM-dd string and derives from it a Date and a short English
 * label such as "Mar. 5". The month-name array is also read by NewsInfo.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历中一天的信息
 */
public class DateInfo {

	public static final String[] mStrMonthNames = { "Jan.", "Feb.", "Mar.", 
		"Apr.", "May.", "June", "July", "Aug.", "Sep.", "Oct.", "Nov.", "Dec."
	};
	
	private String mText = "";
	private String mSimpleText = "";
	
	/**
	 * 将形如"01"的日期字符串转换为"1"
	 */
	private String getDateText(String date) {
		// Only the first two characters are considered: "05" becomes "5" through substring(1, 2),
		// while "12" is returned unchanged.
		String newDate = date;

		String first = new Character(date.charAt(0)).toString();
		if (first.equals("0")) {
			newDate = date.substring(1, 2);
		} 
		return newDate;
	}
	
	public Date getDate() {
		// Returns null when mText is not in yyyy-MM-dd form, because the parse error is only
		// printed.
		Date date = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(mText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date;
	}

	public String getSimpleText() {
		return mSimpleText;
	}

	public String getText() {
		return mText;
	}

	public void setSimpleText(String text) {
		// Reads fixed positions, so text must be at least ten characters long, with the month at
		// 5–6 and the day at 8–9. Month 03 with day 05 gives "Mar. 5". mText is untouched, so
		// setText is a separate call.
		String month = text.substring(5, 7);
		String day = text.substring(8, 10);
		
		month = getDateText(month);
		day = getDateText(day);
		mSimpleText = mStrMonthNames[Integer.parseInt(month) - 1] + " " + day;
	}

	public void setText(String text) {
		mText = text;
	}	
}
