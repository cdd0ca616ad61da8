/*
 * Holds one user's reading-share record: a news id, user name, date-time text and photo URL. All
 * fields start as 0 or empty strings rather than null, and assign copies every field from another
 * record.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

import java.io.Serializable;

/**
 * 用户朗读信息
 */
public class UserShareInfo implements Serializable {

	private Long mNewsId = (long) 0;
	private String mUserName = "";
	private String mDateTime = "";
	private String mPhotoUrl = "";
	
	/**
	 * Copies the field references; the strings are shared, not duplicated.
	 */
	public void assign(UserShareInfo another) {
		// Dereferences another directly, so passing null throws NullPointerException.
		mNewsId = another.mNewsId;
		mDateTime = another.mDateTime;
		mPhotoUrl = another.mPhotoUrl;
		mUserName = another.mUserName;
	}
	
	public String getDateTime() {
		return mDateTime;
	}
	
	public Long getNewsId() {
		return mNewsId;
	}

	public String getPhotoUrl() {
		return mPhotoUrl;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setDateTime(String mDateTime) {
		this.mDateTime = mDateTime;
	}

	/**
	 * Takes a primitive long that is autoboxed into the Long field, so this setter can never store
	 * null.
	 */
	public void setNewsId(long mNewsId) {
		this.mNewsId = mNewsId;
	}

	public void setPhotoUrl(String mPhotoUrl) {
		this.mPhotoUrl = mPhotoUrl;
	}
	
	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}
}
