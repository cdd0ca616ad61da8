/*
 * Learning page for the TopicNews type. It uses the content_top_news layout, and on init it builds
 * one news fragment, attaches it into the content_top_news_fragment container and passes score
 * queries on to it.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.content.Context;

import com.iflytek.elpmobile.app.talkcarefree.R;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;

public class TalkShowPage extends LearningPage {
	private BaseLearningPage newsFragment;
	private NewsType newsType = NewsType.TopicNews;

	private String title = "Talk Show";

	public TalkShowPage(BaseShell s) {
		super(s);
		super.setHeaderViewId(R.id.topnew_content_top_idea);
		// The header id and the layout id are both set before initLayout is called.
		layoutId = R.layout.content_top_news;
		super.initLayout();
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected boolean dispatchEvent(Context arg0, int arg1, Object arg2) {
		return super.dispatchEvent(arg0, arg1, arg2);
	}

	@Override
	public void onInit() {
		newsFragment = BaseLearningPage.createPage(this, newsType);
		if (newsFragment != null) {
			attachPage(newsFragment, R.id.content_top_news_fragment);
		}
	}

	@Override
	protected UserScoreInfo getScoreInfo() {
		// Relies on onInit having produced a fragment. Until then newsFragment is null.
		return newsFragment.getScoreInfo();
	}
}
