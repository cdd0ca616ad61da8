/*
 * Opens the learning screen for one news item when its row is clicked, passing the item's id and
 * news type as the "newsid" and "newstype" extras and starting it from the binder's context; a
 * null item makes the click do nothing.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.Intent;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;

class NewsItemClickListener implements View.OnClickListener {
	final NewsItemBinder binder;
	private NewsInfo news = null;
	
	NewsItemClickListener(NewsItemBinder newsBinder, NewsInfo refNews) {
		binder = newsBinder;
		news = refNews;
	}
	
	private void openLearning() {
		Intent intent = new Intent();
		intent.putExtra("newsid", news.getNewsId());
		intent.putExtra("newstype", news.getNewsType());
		intent.setClass(binder.context, ShellTalkLearning.class);
		binder.context.startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		if (news != null) {
			openLearning();
		}
	}
}
