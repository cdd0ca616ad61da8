/*
 * Holds one list of NewsInfo items, optionally tagged with a date, and decides whether to serve it
 * from memory or fetch it again. Each get or refresh method passes a URL to the callback when the
 * list is non-empty and recent. Otherwise it hands the callback and this group to the matching
 * HTTP helper: NewsHelper for dated lists, and separate helpers for record, share and collection
 * lists. The static helpers measure date gaps in whole days and pick the largest value, for
 * NewsManager's eviction.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.diector;

import com.iflytek.elpmobile.logicmodule.talkcarefree.http.NewsHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UCCollectionNewsHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UCRecordNewsHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UCShareNewsHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsGroup {

	/**
	 * Freshness window in milliseconds: 5 * 60 * 1000 = 300000, five minutes.
	 */
	public static final int MAX_REFRESH_TIME = 5 * 60 * 1000;

	/**
	 * Returns the index of the first largest element, or 0 for an empty array.
	 */
	public static int indexOfMax(int[] nums) {
		// The strict < keeps the earlier index on ties, so {3, 7, 7} gives 1.
		int index = 0;
		for (int i = 0; i < nums.length; i++) {
			if (nums[index] < nums[i]) {
				index = i;
			}
		}
		return index;
	}

	public static int getDistance(Date compareDate, Date baseDate) {
		int ret = 0;
		String newDate = null;
		String mapDate = null;
		DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		try {
			newDate = format.format(compareDate);
			mapDate = format.format(baseDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Formatting to yyyy/MM/dd first drops the time of day, so only calendar days count. The
		// result is base minus compare in days, positive when baseDate is later; compare on the
		// 3rd and base on the 5th of one month gives 2.
		long diff = Date.parse(mapDate) - Date.parse(newDate);
		long day = diff / (24 * 60 * 60 * 1000);
		ret = (int) day;
		return ret;

	}

	private String mRecordUrl = null;
	private String mShareUrl = null;
	private String mCollectionUrl = null;
	private String mNewsDate = "";
	private List mNewsList = new ArrayList();;
	/**
	 * Start of the freshness window checked by refresh and the get methods; at its initial 0 the
	 * elapsed time far exceeds MAX_REFRESH_TIME, so those methods fetch.
	 */
	private long mLastModifyTime = 0;
	private NewsHelper mNewsHelper = new NewsHelper();
	private UCRecordNewsHelper mUCRecordNewsHelper = new UCRecordNewsHelper();
	private UCShareNewsHelper mUCShareNewsHelper = new UCShareNewsHelper();
	private UCCollectionNewsHelper mUCCOllectionHelper = UCCollectionNewsHelper.getInstance();

	public NewsGroup() {
	}

	public NewsGroup(String newsDate) {
		mNewsDate = newsDate;
	}
	
	public void addNews(NewsInfo newsInfo) {
		mNewsList.add(newsInfo);
	}

	public void cleanup() {
		mNewsList.clear();
	}
	
	public void getCollectionNews(HttpCallback callback) {
		if (System.currentTimeMillis() - mLastModifyTime <= MAX_REFRESH_TIME
				&& !isEmpty()) {
			callback.onSuccess(Diector.getInstance().getCollectionUrl());
		} else {
			loadCollectionNews(callback);
		}
	}

	public Date getNewsDate() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateInfo = getNewsDateStr();
		Date date = null;
		try {
			// Yields null when the stored date does not match yyyy-MM-dd, including the empty date
			// left by the no-argument constructor.
			date = format.parse(dateInfo);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public String getNewsDateStr() {
		return this.mNewsDate;
	}

	public List getNewsList() {
		return mNewsList;
	}
	
	public void getRecordNews(HttpCallback callback) {
		if (System.currentTimeMillis() - mLastModifyTime <= MAX_REFRESH_TIME
				&& !isEmpty()) {
			callback.onSuccess(Diector.getInstance().getRecordUrl());
		} else {
			loadRecordNews(callback);
		}
	}
	
	public void getShareNews(HttpCallback callback) {
		if (System.currentTimeMillis() - mLastModifyTime <= MAX_REFRESH_TIME
				&& !isEmpty()) {
			callback.onSuccess(Diector.getInstance().getShareUrl());
		} else {
			loadShareNews(callback);
		}
	}
	
	public String getUrl() {
		return String.format(GlobalVariables.getNewsUrl()
				+ "get_news.php?action=list&date=%s", mNewsDate);
	}

	public void initNewsCache(NewsInfo[] newsInfos) {
		for (int i = 0; i < newsInfos.length; i++) {
			addNews(newsInfos[i]);
		}
	}

	public boolean isEmpty() {
		return mNewsList.isEmpty();
	}
	
	private void loadCollectionNews(HttpCallback callback) {
		mUCCOllectionHelper.httpGetGroupNews(callback,this);
	}
	
	private void loadNews(HttpCallback callback) {
		mNewsHelper.httpGetGroupNews(callback,this);
	}
	
	private void loadRecordNews(HttpCallback callback) {
		mUCRecordNewsHelper.httpGetGroupNews(callback,this);
	}
	
	private void loadShareNews(HttpCallback callback) {
		mUCShareNewsHelper.httpGetGroupNews(callback,this);
	}

	public void refresh(HttpCallback callback) {
		// The cached list is served only when it is non-empty and was modified at most 300000 ms
		// ago; otherwise NewsHelper fetches, with this group passed along.
		if (System.currentTimeMillis() - mLastModifyTime <= MAX_REFRESH_TIME
				&& !isEmpty()) {
			callback.onSuccess(getUrl());
		} else {
			loadNews(callback);
		}
	}
	
	public void setNewsList(List NewsList){
		// Copies the caller's items into this group's own list, so later changes to the argument
		// do not reach it; getNewsList, by contrast, returns the live list.
		mNewsList.clear();
		mNewsList.addAll(NewsList);
	}
	
	@Override
	public String toString() {
		return mNewsDate;
	}
}
