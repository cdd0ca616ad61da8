/*
 * Moves the card page to the following word; used on every card except the last.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.view.View;

class NextCardListener implements View.OnClickListener {

	final WordCardPage cardPage;

	NextCardListener(WordCardPage w) {
		cardPage = w;
	}

	@Override
	public void onClick(View view) {
		cardPage.showNext();
	}
}
