/*
 * Holds the counts for one news item, plus whether an existing score is recorded, and turns them
 * into the fraction of entries beaten.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

/**
 * 获取朗读人数数据
 */
public class UserCountInfo {
	
	private Long mNewsId = (long) 0;
	private boolean mExist = false;
	private double mExistScore = -1;
	private int mTotalCounts = 0;
	private int mTopCounts = 0;
	private String mUserName = "";
	
	public int getCounts() {
		return mTotalCounts;
	}
	
	public double getDefeatPercent(double score) {
		// With mExist false the ratio is (total − top) / total, so total 10 and top 3 give 0.7.
		// With mExist true, one entry is left out of both parts, giving 6/9 ≈ 0.667. When that
		// entry is the only one, the result is 1.0 if mExistScore is at most score, else 0.0.
		int num1 = getCounts() - getTopCounts();
		int num2 = getCounts();
		
		if (mExist) {
			if (1 == num2) {
				num1 = (mExistScore <= score) ? 1 : 0;
			} else {
				num1 = num2 - 1 - getTopCounts(); 
				num2 = num2 - 1;
			}
		}
		
		return num1 / (num2 * 1.0);
	}
	
	public double getExistScore() {
		return mExistScore;
	}
	
	public Long getNewsId() {
		return mNewsId;
	}
	
	public int getTopCounts() {
		return mTopCounts;
	}
	
	public String getUserName() {
		return mUserName;
	}
	
	public boolean isExist() {
		return mExist;
	}
	
	public void setCounts(int counts) {
		this.mTotalCounts = counts;
	}
	
	public void setExist(boolean exist) {
		this.mExist = exist;
	}
	
	public void setExistScore(double score) {
		mExistScore = score;
	}
	
	public void setNewsId(Long newsId) {
		this.mNewsId = newsId;
	}
	
	public void setTopCounts(int counts) {
		mTopCounts = counts;
	}
	
	public void setUserName(String name) {
		mUserName = name;
	}
}
