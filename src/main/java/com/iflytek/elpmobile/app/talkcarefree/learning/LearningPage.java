/*
 * Base for the learning screens. A static factory picks the concrete page for a news type, and
 * dispatchEvent offers an event to the attached BaseLearningPage children in turn until one
 * handles it. Subclasses supply the title and the score info of their content.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;

public abstract class LearningPage extends ShellPanel {

	public LearningPage(BaseShell shell) {
		super(shell);
	}

	protected abstract String getTitle();

	@Override
	protected void onShow() {
	}

	/**
	 * NormalNews and TopNews both get a TopNewsPage, and any other type leaves page null, so
	 * callers must check the result.
	 */
	public static LearningPage createPage(BaseShell s, View l, NewsType nt) {
		LearningPage page = null;
		switch (nt) {
		case MorningNews:
			page = new MorningBuzzPage(s);
			break;
		case TopicNews:
			page = new TalkShowPage(s);
			break;
		case NormalNews:
		case TopNews:
			page = new TopNewsPage(s);
		}
		return page;
	}

	protected abstract UserScoreInfo getScoreInfo();

	/**
	 * Walks pageArray in index order and stops at the first BaseLearningPage whose handleMessage
	 * returns true. Other entries are skipped, and an empty array or no taker gives false.
	 */
	protected boolean dispatchEvent(Context arg0, int arg1, Object arg2) {
		boolean ret = false;
		for (int i = 0 ; i < pageArray.size(); i++) {
			if (pageArray.valueAt(i) instanceof BaseLearningPage) {
				BaseLearningPage p = (BaseLearningPage) pageArray.valueAt(i);
				ret = p.handleMessage(arg0, arg1, arg2);
				if (ret) {
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public ShellPage createPage() {
		return null;
	}

	@Override
	public void onInit() {

	}

	@Override
	protected void onHide() {

	}

	@Override
	protected void onDestroy() {
	}
}
