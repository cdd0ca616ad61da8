/*
 * Models a topic item: a Chinese topic, an abstract and English/Chinese content, each empty until
 * set, on top of NewsInfo. Its kind is TopicNews, the first enum value, so it sorts before every
 * other kind.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

public class TopicNewsInfo extends NewsInfo {
	
	private String mChineseTopic = "";
	private String mAbstract = "";
	private String mEnglishContent = "";
	private String mChineseContent = "";
	
	public String getAbstract() {
		return mAbstract;
	}

	public String getChineseContent() {
		return mChineseContent;
	}

	public String getChineseTopic() {
		return mChineseTopic;
	}

	public String getEnglishContent() {
		return mEnglishContent;
	}

	@Override
	public NewsType getNewsType() {
		return NewsType.TopicNews;
	}
	
	/**
	 * The body is empty, so parsing leaves every field unchanged.
	 */
	@Override
	public void parseJson(String text) {
		
	}

	public void setAbstract(String mAbstract) {
		this.mAbstract = mAbstract;
	}

	public void setChineseContent(String mChineseContent) {
		this.mChineseContent = mChineseContent;
	}

	public void setChineseTopic(String mChineseTopic) {
		this.mChineseTopic = mChineseTopic;
	}

	public void setEnglishContent(String mEnglishContent) {
		this.mEnglishContent = mEnglishContent;
	}
}
