/*
 * Handles a long press on a news row by returning false, so the press is reported as not consumed;
 * the binder and item it holds are not read.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.view.View;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;

class NewsItemLongClickListener implements View.OnLongClickListener {
	final NewsItemBinder binder;
	private NewsInfo news = null;
	
	NewsItemLongClickListener(NewsItemBinder newsBinder, NewsInfo refNews) {
		binder = newsBinder;
		news = refNews;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
