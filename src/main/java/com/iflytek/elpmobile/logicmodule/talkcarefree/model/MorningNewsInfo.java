/*
 * Holds one morning-news item as three English/Chinese pairs (content, name and note), each an
 * empty string until set, on top of the NewsInfo fields. getNewsType fixes its kind to
 * MorningNews, which places it second when NewsInfo objects are sorted.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

/**
 * 英语晨讯信息
 */
public class MorningNewsInfo extends NewsInfo {

	private String mEnglishContent = "";
	private String mChineseContent = "";
	private String mEnglishName = "";
	private String mChineseName = "";
	private String mEnglishNote = "";
	private String mChineseNote = "";
	
	public String getChineseContent() {
		return mChineseContent;
	}

	public String getChineseName() {
		return mChineseName;
	}

	public String getChineseNote() {
		return mChineseNote;
	}

	public String getEnglishContent() {
		return mEnglishContent;
	}

	public String getEnglishName() {
		return mEnglishName;
	}
	
	public String getEnglishNote() {
		return mEnglishNote;
	}

	@Override
	public NewsType getNewsType() {
		return NewsType.MorningNews;
	}

	/**
	 * The body is empty, so calling parseJson leaves every field as it was. Values arrive only
	 * through the setters.
	 */
	@Override
	public void parseJson(String text) {
		
	}
	
	public void setChineseContent(String text) {
		mChineseContent = text;
	}

	public void setChineseName(String text) {
		mChineseName = text;
	}

	public void setChineseNote(String text) {
		mChineseNote = text;
	}
	
	public void setEnglishContent(String text) {
		mEnglishContent = text;
	}

	public void setEnglishName(String text) {
		mEnglishName = text;
	}
	
	public void setEnglishNote(String text) {
		mEnglishNote = text;
	}
}
