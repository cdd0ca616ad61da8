/*
 * Hides the quiz result view when its close button is tapped, nothing else changed.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.view.View;

class HideResultListener implements View.OnClickListener {

	final ChoiceQuizPage quizPage;

	HideResultListener(ChoiceQuizPage p) {
		quizPage = p;
	}

	@Override
	public void onClick(View view) {
		quizPage.hideResult();
	}
}
