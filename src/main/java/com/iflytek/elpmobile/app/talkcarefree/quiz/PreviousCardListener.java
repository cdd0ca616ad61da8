/*
 * Moves the card page back one word; the button is hidden on the first card.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.view.View;

class PreviousCardListener implements View.OnClickListener {

	final WordCardPage cardPage;

	PreviousCardListener(WordCardPage w) {
		cardPage = w;
	}

	@Override
	public void onClick(View view) {
		cardPage.showPrevious();
	}
}
