/*
 * Reuses every TopNewsInfo field but reports its kind as NormalNews, so it sorts last.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

public class NormalNewInfo extends TopNewsInfo {

	@Override
	public NewsType getNewsType() {
		return NewsType.NormalNews;
	}

	@Override
	public void parseJson(String text) {
		
	}
	
}
