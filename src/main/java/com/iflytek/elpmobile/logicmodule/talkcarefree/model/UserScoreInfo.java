/*
 * Holds one user's reading result for a news item: a score, a full-score string, an mp3 id and
 * path, sex, and a news-type string. It also works as a Comparator that orders entries by user
 * name and then by news id. assign copies one entry's values into another.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 用户朗读列表数据
 */
public class UserScoreInfo extends UserShareInfo implements Serializable, Comparator {
	
	private double mScore = -1;
	private String mAllScore = "";
	private String mMp3Id = "";
	private String mMp3Path = "";
	private String mSex = "";
	private String mNewsType = "";
	
	public void assign(UserScoreInfo another) {
		// Inherited fields are copied first through super.assign, then each field of this class.
		super.assign(another);
		mScore = another.mScore;
		mAllScore = another.mAllScore;
		mMp3Id = another.mMp3Id;
		mMp3Path = another.mMp3Path;
		mNewsType = another.mNewsType;
		mSex = another.mSex;
		mNewsType = another.mNewsType;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// If either argument is not a UserScoreInfo, the result stays -1. Otherwise user names
		// decide, and equal names fall back to the news ids.
		int nCompare = -1;

		if (o1 instanceof UserScoreInfo && o2 instanceof UserScoreInfo) {
			UserScoreInfo info1 = (UserScoreInfo) o1;
			UserScoreInfo info2 = (UserScoreInfo) o2;

			nCompare = info1.getUserName().compareTo(info2.getUserName());
			if (nCompare == 0)
				nCompare = info1.getNewsId().compareTo(info2.getNewsId());
		}

		return nCompare;
	}
	
	public String getAllScore() {
		return mAllScore;
	}
	
	public String getMp3Id() {
		return mMp3Id;
	}
	
	public String getMp3Path() {
		return mMp3Path;
	}
	
	public String getNewsType() {
		return mNewsType;
	}
	
	public double getScore() {
		return mScore;
	}
	
	public int getScore100() {
		// Scales by 20 and truncates: 4.5 gives 90, 4.99 gives 99, and the default of -1 gives
		// -20.
		return (int) (mScore * 20);
	}
	
	public String getSex() {
		return mSex;
	}
	
	public void setAllScore(String mAllScore) {
		this.mAllScore = mAllScore;
	}
	
	public void setMp3Id(String mMp3Id) {
		this.mMp3Id = mMp3Id;
	}
	
	public void setMp3Path(String mMp3Path) {
		this.mMp3Path = mMp3Path;
	}

	public void setNewsType(String newsType) {
		this.mNewsType = newsType;
	}

	public void setScore(double score) {
		this.mScore = score;
	}
	
	public void setSex(String mSex) {
		this.mSex = mSex;
	}
}
