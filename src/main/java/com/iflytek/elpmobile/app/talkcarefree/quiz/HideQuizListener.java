/*
 * Hides the quiz page when its close button is tapped, leaving the question state unchanged.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.view.View;

class HideQuizListener implements View.OnClickListener {

	final ChoiceQuizPage quizPage;

	HideQuizListener(ChoiceQuizPage p) {
		quizPage = p;
	}

	@Override
	public void onClick(View view) {
		quizPage.hide();
	}
}
