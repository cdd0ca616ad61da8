/*
 * Adds comment text to the user fields it inherits.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

/**
 * 用户评论信息
 */
public class UserCommentInfo extends UserShareInfo {

	private String mComment = "";
	
	public void assign(UserCommentInfo another) {
		// Copies the inherited fields first through super.assign, then takes the comment from
		// another.
		super.assign(another);
		mComment = another.mComment;
	}
	
	public String getComment() {
		return mComment;
	}

	public void setComment(String mComment) {
		this.mComment = mComment;
	}
}
