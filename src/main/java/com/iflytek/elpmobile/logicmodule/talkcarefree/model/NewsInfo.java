/*
 * Serves as the base for every news kind. It stores the fields all kinds share and leaves the kind
 * and JSON parsing to subclasses. The kind returned by getNewsType drives both isNormalNews and
 * the natural ordering in compareTo. The separate type string from setType plays no part in
 * either.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新闻基类
 */
public abstract class NewsInfo implements Comparable {
	
	/**
	 * Declaration order sets the order in compareTo: TopicNews sorts first, then MorningNews, then
	 * TopNews, then NormalNews.
	 */
	public enum NewsType {
		TopicNews,
		MorningNews,
		TopNews,
		NormalNews
	}
	
	private long mNewsId = 0;
	private String mNewsType = "";
	private String mTitle = "";
	private String mTranslate = "";
	private String mDate = "";
	private String mScord = "";
	private String mLearnTime = "";
	private int mMainImageNum = 0;
	private int mDetailImageNum = 0;
	private int mSort = 0;
	/**
	 * Starts as five null slots. setImagePath replaces the reference rather than filling these
	 * slots, and TopNewsInfo routes both accessors to a field of its own.
	 */
	private String[] mImagePath = new String[5];
	
	public String getDate() {
		return mDate;
	}
	
	public int getDetailImageNum() {
		return mDetailImageNum;
	}
	
	public String getEnglishDate() {
		// Formats mDate as "Mon. d, yyyy": month 03 and day 05 become "Mar. 5" followed by the
		// year, using the zero-based index from getMonth and the 1900 offset from getYear. On a
		// parse failure the raw mDate string is returned unchanged.
		String result = mDate;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(mDate);
			result = DateInfo.mStrMonthNames[date.getMonth()] + " " + date.getDate() 
				+ ", " + (date.getYear() + 1900);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	public String[] getImagePath() {
		return mImagePath;
	}
	
	public String getLearnTime() {
		return mLearnTime;
	}
	
	public int getMainImageNum() {
		return mMainImageNum;
	}
	
	public long getNewsId() {
		return mNewsId;
	}

	public abstract NewsType getNewsType();
	
	public String getScord() {
		return mScord;
	}
	
	public int getSort() {
		return mSort;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public String getTranslate() {
		return mTranslate;
	}

	public String getType() {
		return mNewsType;
	}
	
	public boolean isNormalNews() {
		boolean flag = false;
		// True for NormalNews and TopNews, and therefore for NormalNewInfo, which extends
		// TopNewsInfo.
		if ((getNewsType() == NewsType.NormalNews) || (getNewsType() == NewsType.TopNews)) {
			flag = true;
		}
		return flag;
	}
	
	public abstract void parseJson(String text);

	public void setDate(String mDate) {
		this.mDate = mDate;
	}

	public void setDetailImageNum(int num) {
		mDetailImageNum = num;
	}
	
	public void setImagePath(String[] imagePath) {
		mImagePath = imagePath;
	}
	
	public void setLearnTime(String mLearnTime) {
		this.mLearnTime = mLearnTime;
	}
	
	public void setMainImageNum(int num) {
		mMainImageNum = num;
	}

	public void setNewsId(long mNewsId) {
		this.mNewsId = mNewsId;
	}

	public void setScord(String scord) {
		mScord = scord;
	}
	
	public void setSort(int sort) {
		mSort = sort;
	}
	
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setTranslate(String mTranslate) {
		this.mTranslate = mTranslate;
	}
	
	public void setType(String mType) {
		this.mNewsType = mType;
	}
	
	@Override
	public int compareTo(Object o) {
		// Compares only the kinds, by enum order, so two items of one kind compare as equal
		// whatever their ids or dates. A non-NewsInfo argument throws ClassCastException.
		return getNewsType().compareTo(((NewsInfo)o).getNewsType());
	}
}
