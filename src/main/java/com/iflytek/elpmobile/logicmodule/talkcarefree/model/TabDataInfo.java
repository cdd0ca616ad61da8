/*
 * Holds three counters, for recordings, shares and favorites, each starting at zero. The setters
 * store any value, negatives included, without checks.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

public class TabDataInfo {

	private int mRecordNum = 0;
	private int mShareNum = 0;
	private int mFavoriteNum = 0;
	
	public int getFavoriteNum() {
		return mFavoriteNum;
	}

	public int getRecordNum() {
		return mRecordNum;
	}

	public int getShareNum() {
		return mShareNum;
	}

	public void setFavoriteNum(int mFavoriteNum) {
		this.mFavoriteNum = mFavoriteNum;
	}

	public void setRecordNum(int mRecordNum) {
		this.mRecordNum = mRecordNum;
	}

	public void setShareNum(int mShareNum) {
		this.mShareNum = mShareNum;
	}
}
