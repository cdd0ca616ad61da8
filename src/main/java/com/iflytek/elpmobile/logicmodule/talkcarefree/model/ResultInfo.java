/*
 * Holds a result string and a message as plain text, both empty until set. Nothing here checks or
 * parses them.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

public class ResultInfo {
	
	private String mResult = "";
	private String mMsg = "";
	
	public String getMsg() {
		return mMsg;
	}

	public String getResult() {
		return mResult;
	}

	public void setMsg(String mMsg) {
		this.mMsg = mMsg;
	}
	
	public void setResult(String mResult) {
		this.mResult = mResult;
	}
}
