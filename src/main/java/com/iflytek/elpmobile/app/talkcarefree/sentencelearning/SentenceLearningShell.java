/*
 * Shell for the sentence-learning screen. close() inflates the sentence_learning layout and builds
 * the panel. onEvent delegates to that panel and getShell returns it, and it stays null until
 * close() has run.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class SentenceLearningShell extends BaseShell {

	private SentenceLearningPanel presenter = null;



	@Override
	public void close() {
		View view = loadLayout(false, R.layout.sentence_learning);
		presenter = new SentenceLearningPanel(this, this, view);
	}

	@Override
	public boolean onEvent(Context context, int eventId, Object param) {
		return presenter.onEvent(context, eventId, param);
	}

	@Override
	public ShellPanel getShell() {
		return presenter;
	}

}
