/*
 * Hides the card page; it also serves as the return button after a quiz review.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.view.View;

class HideCardListener implements View.OnClickListener {

	final WordCardPage cardPage;

	HideCardListener(WordCardPage w) {
		cardPage = w;
	}

	@Override
	public void onClick(View view) {
		cardPage.hide();
	}
}
