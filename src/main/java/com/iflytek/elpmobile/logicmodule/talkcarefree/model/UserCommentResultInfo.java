/*
 * Holds the outcome of posting a comment: a news id, a result string and a creation-time string.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

public class UserCommentResultInfo {
	
	/**
	 * A boxed Long starting at 0. setNewsId accepts null, after which getNewsId returns null.
	 */
	private Long mNewsId = (long) 0;
	private String mResult = "";
	private String mCreateTime = "";
	
	public String getCreateTime() {
		return mCreateTime;
	}
	
	public Long getNewsId() {
		return mNewsId;
	}
	
	public String getResult() {
		return mResult;
	}
	
	public void setCreateTime(String createTime) {
		this.mCreateTime = createTime;
	}
	
	public void setNewsId(Long newsId) {
		this.mNewsId = newsId;
	}
	
	public void setResult(String result) {
		this.mResult = result;
	}
}
