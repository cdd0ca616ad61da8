/*
 * Models a top-news item with bilingual titles, content and paths, plus category, model, level and
 * a vocabulary count, on top of the NewsInfo fields. Its kind is TopNews. NormalNewInfo extends it
 * to reuse these fields under the NormalNews kind. Image paths live in this class's own field, so
 * the base class array is never read or written through these accessors.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

public class TopNewsInfo extends NewsInfo {

	/**
	 * Starts null, unlike the five-slot array in the base class, so getImagePath on a fresh item
	 * returns null.
	 */
	private String[] mImagePath = null;
	private String mEnglishTitle = "";
	private String mChineseTitle = "";
	private String mCategory = "";
	private String mEnglishContent = "";
	private String mChineseContent = "";
	private String mChinesePath = "";
	private String mEnglishPath = "";
	private String mModel = "";
	private String mLevel = "";
	private int mVocabulary = 0;
	
	public String getCategory() {
		return mCategory;
	}

	public String getChineseContent() {
		return mChineseContent;
	}

	public String getChinesePath() {
		return mChinesePath;
	}

	public String getChineseTitle() {
		return mChineseTitle;
	}

	public String getEnglishContent() {
		return mEnglishContent;
	}

	public String getEnglishPath() {
		return mEnglishPath;
	}

	public String getEnglishTitle() {
		return mEnglishTitle;
	}
	
	/**
	 * Overriding both image-path accessors sends every NewsInfo image-path call to this field.
	 */
	@Override
	public String[] getImagePath() {
		return mImagePath;
	}
	
	public String getLevel() {
		return mLevel;
	}

	public String getModel() {
		return mModel;
	}

	@Override
	public NewsType getNewsType() {
		return NewsType.TopNews;
	}

	public int getVocabulary() {
		return mVocabulary;
	}

	/**
	 * The body is empty, so parsing changes nothing and fields come only from the setters.
	 */
	@Override
	public void parseJson(String text) {
		
	}

	public void setCategory(String mCategory) {
		this.mCategory = mCategory;
	}
	
	public void setChineseContent(String mChineseContent) {
		this.mChineseContent = mChineseContent;
	}

	public void setChinesePath(String mChinesePath) {
		this.mChinesePath = mChinesePath;
	}

	public void setChineseTitle(String mChineseTitle) {
		this.mChineseTitle = mChineseTitle;
	}

	public void setEnglishContent(String mEnglishContent) {
		this.mEnglishContent = mEnglishContent;
	}

	public void setEnglishPath(String mEnglishPath) {
		this.mEnglishPath = mEnglishPath;
	}

	public void setEnglishTitle(String mEnglishTitle) {
		this.mEnglishTitle = mEnglishTitle;
	}
	
	@Override
	public void setImagePath(String[] imagePath) {
		mImagePath = imagePath;
	}

	public void setLevel(String mLevel) {
		this.mLevel = mLevel;
	}

	public void setModel(String mModel) {
		this.mModel = mModel;
	}
	
	public void setVocabulary(int mVocabulary) {
		this.mVocabulary = mVocabulary;
	}
}
