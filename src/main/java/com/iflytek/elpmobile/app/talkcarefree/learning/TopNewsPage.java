/*
 * Learning page for top and normal news, laid out with a three-tab gallery that LearningTabAdapter
 * builds on init. The adapter fills newsFragment and translatePage as tabs are created, and the
 * tab listener updates currentTab. dispatchEvent depends on both.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.content.Context;
import android.widget.RelativeLayout;

import com.iflytek.elpmobile.app.talkcarefree.R;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;

import ru.truba.touchgallery.GalleryWidget.TabGalleryWidget;

public class TopNewsPage extends LearningPage {
	BaseLearningPage newsFragment;
	NewsTranslatePage translatePage;
	int currentTab;

	private RelativeLayout root = null;
	TabGalleryWidget tabGallery = null;
	NewsType newsType = NewsType.TopNews;
	private String title = "Top News";
	/**
	 * Field initializers run after super(s) returns, so tabAdapter is still null while the
	 * superclass constructor runs.
	 */
	private LearningTabAdapter tabAdapter = new LearningTabAdapter(this, this);

	public TopNewsPage(BaseShell s) {
		super(s);
		super.setHeaderViewId(R.id.topnew_content_top_idea);
		layoutId = R.layout.content_top_news2;
		super.initLayout();
		currentTab = 0;
	}

	protected String getTitle() {
		return title;
	}

	@Override
	protected boolean dispatchEvent(Context arg0, int arg1, Object arg2) {
		boolean ret;
		switch (arg1) {
		case 10:
			// A true argument turns paging off and false turns it back on. This event is never
			// reported as handled.
			tabGallery.setPagingEnabled(!(Boolean) arg2);
			ret = false;
			break;
		case 306:
			// only passed on while the first tab is shown
			if (currentTab != 0) {
				ret = false;
				break;
			}
		// When the first tab is shown, event 306 falls through to this case.
		default:
			ret = super.dispatchEvent(arg0, arg1, arg2);
		}
		return ret;
	}

	@Override
	public void onInit() {
		tabAdapter.bindGallery();
	}

	@Override
	protected UserScoreInfo getScoreInfo() {
		// newsFragment exists only after the page for the first tab has been created.
		return newsFragment.getScoreInfo();
	}
}
