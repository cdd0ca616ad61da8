/*
 * Clears the feedback icon after onClick's delay, then either moves the quiz to the next question
 * or shows the current word's card.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FeedbackHandler extends Handler {

	final ChoiceQuizPage quizPage;
	private View pendingView;

	FeedbackHandler(ChoiceQuizPage p, ChoiceQuizPage e) {
		quizPage = p;
	}

	public void setPendingView(View pendingView) {
		this.pendingView = pendingView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// Message 1 follows a correct tap; message 2 follows a wrong one.
		case 1:
			if (pendingView != null) {
				pendingView.setVisibility(View.GONE);
				pendingView = null;
			}
			quizPage.nextQuestion();
			break;
		case 2:
			if (pendingView != null) {
				pendingView.setVisibility(View.GONE);
				pendingView = null;
			}
			quizPage.reportAnswer(((QuizItem) quizPage.quizItems
					.get(quizPage.currentIndex)).position);
			break;
		}
	}
}
