/*
 * Extends the inherited user fields with a sex string and an integer score, both settable without
 * checks.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

/**
 * 用户TopN信息
 */
public class UserRecordingTopInfo extends UserShareInfo {

	private String mSex = "";
	private int mScore = 0;
	
	public int getScore() {
		return mScore;
	}
	
	public String getSex() {
		return mSex;
	}
	
	public void setScore(int mScore) {
		this.mScore = mScore;
	}

	public void setSex(String mSex) {
		this.mSex = mSex;
	}
}
