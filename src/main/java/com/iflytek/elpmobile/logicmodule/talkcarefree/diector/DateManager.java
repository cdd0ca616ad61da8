/*
 * Keeps a list of DateInfo entries with a server timestamp and the device time at which they
 * arrived, and uses the gap between the two clocks to estimate the current server time. Until
 * addDateInfos has run, getLocalTime falls back to device time and canRefresh returns true.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.diector;

import android.text.TextUtils;

import com.iflytek.elpmobile.logicmodule.talkcarefree.http.DateHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DateManager {

	private String mLocalDate = "";
	private String mServerDate = "";
	
	private List mDateInfos = new ArrayList();
	
	public void addDateInfos(String serverDate,List dateInfos) {
		mDateInfos.clear();
		mDateInfos.addAll(dateInfos);
		mServerDate = serverDate;
		mLocalDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public boolean canRefresh() {
		if (TextUtils.isEmpty(mServerDate)
				|| TextUtils.isEmpty(mLocalDate)) {
			return true;
		} else {
			// The first eight characters of "yyyy-MM-dd HH:mm:ss" are the year and month with
			// their hyphens. So this is true while the device time saved at load and the estimated
			// server time now share a year and month.
			return mLocalDate.startsWith(getLocalTime().substring(0, 8));
		}
	}
	
	public List getDateInfoList() {
		return mDateInfos;
	}
	
	public List getDateInfoListLimit(Date start,Date end) {
		DateInfo dateInfo = null;
		List dateInfos = new LinkedList();
		Date date = null;
		for (int i = 0; i < mDateInfos.size(); i++) {
			dateInfo = (DateInfo)mDateInfos.get(i);
			date = dateInfo.getDate();
			// Keeps entries with start <= date < end; a null bound leaves that side open.
			if (start != null && start.after(date)) {
				continue;
			}
			if (end != null && !end.after(date)) {
				continue;
			}
			dateInfos.add(dateInfo);
		}
		return dateInfos;
	}
	
	public String getLocalTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String ret = null;
		try {
			Date localDate = format.parse(this.mLocalDate);
			Date serverDate = format.parse(mServerDate);
			// Shifts the device clock by the server-minus-device gap seen at load; if the server
			// was 60000 ms ahead then, the result is now plus 60000 ms.
			Date date = new Date(serverDate.getTime() - localDate.getTime() + (new Date()).getTime());
			ret = format.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// Reached when either stored string is empty or malformed, so plain device time is
			// returned.
			ret = format.format( (new Date()).getTime());
		}
		return ret;
	}
	
	public boolean httpGetDate(HttpCallback callback) {
		DateHelper helper = new DateHelper();
		return helper.httpGetDate(this, callback);
	}
}
