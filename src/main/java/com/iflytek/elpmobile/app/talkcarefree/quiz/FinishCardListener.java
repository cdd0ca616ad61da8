/*
 * On the last card, starts the quiz through notifyFinish and then hides the cards.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.view.View;

class FinishCardListener implements View.OnClickListener {

	final WordCardPage cardPage;

	FinishCardListener(WordCardPage w) {
		cardPage = w;
	}

	@Override
	public void onClick(View view) {
		cardPage.notifyFinish();
		cardPage.hide();
	}
}
