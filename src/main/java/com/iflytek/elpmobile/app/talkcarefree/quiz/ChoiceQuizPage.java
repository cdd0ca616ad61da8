/*
 * Runs a multiple-choice vocabulary quiz over a word list, asking each word twice: once showing
 * the word with meanings as options, and once showing the meaning with words as options. The
 * constructor builds the question order and wires the option views, and show() starts at question
 * 0. A tap on an option posts a delayed FeedbackHandler message, which either advances through
 * nextQuestion or hands the word to the WordCardPage for review. setCardPage and bindResultView
 * must be called before the quiz reaches a wrong answer or its end, since those paths use cardPage
 * and resultView.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.utils.StringUtils;
import com.markupartist.android.widget.HeadImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ChoiceQuizPage implements View.OnClickListener {

	private WordCardPage cardPage;

	private HeadImageView avatarView;

	private TextView progressText;
	private TextView questionText;

	private TextView optionA;
	private TextView optionB;
	private TextView optionC;
	private TextView optionD;
	private TextView optionE;

	private View rootView;
	private View resultView;

	private Button closeButton;
	private ProgressBar progressBar;

	private FeedbackHandler feedbackHandler;

	/**
	 * Slot 0..3 of the correct option for the current question, set by pickChoices; onClick
	 * compares choiceIds[answerIndex] with the tapped view's id.
	 */
	private int answerIndex;
	private int wordCount;

	private List words;
	/**
	 * FeedbackHandler reads these two directly to find the current word, so they stay
	 * package-visible.
	 */
	List quizItems;
	int currentIndex;

	/**
	 * Maps an option slot to its view id, in the same order as optionA to optionE.
	 */
	private int[] choiceIds = new int[] { R.id.choiceA, R.id.choiceB,
			R.id.choiceC, R.id.choiceD, R.id.choiceE };

	public ChoiceQuizPage(View view, List list) {
		rootView = view;
		wordCount = list.size();
		currentIndex = 0;
		words = list;
		quizItems = new LinkedList();

		// Each word is asked twice (word -> meaning and meaning -> word), inserted at pseudo-random positions
		for (int i = 0; i < words.size(); i++) {
			QuizItem e = new QuizItem(this, i, true, (WordItem) words.get(i));
			// The insert index is the clock modulo size + 1, so it always lies in 0..size; with 3
			// items and a clock ending in 7, 7 % 4 = 3 appends at the end.
			quizItems.add((int) (System.currentTimeMillis()
					% (quizItems.size() + 1)), e);
		}

		for (int i = 0; i < words.size(); i++) {
			QuizItem e = new QuizItem(this, i, false, (WordItem) words.get(i));
			quizItems.add((int) (System.currentTimeMillis()
					% (quizItems.size() + 1)), e);
		}

		closeButton = (Button) view.findViewById(R.id.cardClose);
		closeButton.setOnClickListener(new HideQuizListener(this));

		progressText = (TextView) view.findViewById(R.id.progressText);
		questionText = (TextView) view.findViewById(R.id.wordText);

		optionA = (TextView) view.findViewById(R.id.choiceA);
		optionA.setOnClickListener(this);
		// The tag holds this option's feedback icon, which onClick reads back with getTag.
		optionA.setTag(view.findViewById(R.id.feedbackA));

		optionB = (TextView) view.findViewById(R.id.choiceB);
		optionB.setOnClickListener(this);
		optionB.setTag(view.findViewById(R.id.feedbackB));

		optionC = (TextView) view.findViewById(R.id.choiceC);
		optionC.setOnClickListener(this);
		optionC.setTag(view.findViewById(R.id.feedbackC));

		optionD = (TextView) view.findViewById(R.id.choiceD);
		optionD.setOnClickListener(this);
		optionD.setTag(view.findViewById(R.id.feedbackD));

		optionE = (TextView) view.findViewById(R.id.choiceE);
		// Option E gets no feedback icon; onClick sends a tap on it straight to reportAnswer.
		optionE.setOnClickListener(this);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		feedbackHandler = new FeedbackHandler(this, this);
	}

	private void showQuestion(int index) {
		currentIndex = index;
		int pos = index + 1;
		// The total is twice the word count because each word yields two questions; with 5 words,
		// index 0 shows 1/10.
		progressText.setText(new StringBuilder(String.valueOf(pos)).append("/")
				.append(wordCount * 2).toString());
		progressBar.setMax(wordCount * 2);
		progressBar.setProgress(pos);
		QuizItem quizItem = (QuizItem) quizItems.get(currentIndex);
		WordItem wordItem = quizItem.item;

		// pickChoices reads currentIndex, so it must run after currentIndex is set above.
		int[] choiceIndexes = pickChoices();

		// With wordFirst the word is asked and meanings are offered; otherwise the meaning is
		// asked and words are offered.
		if (((QuizItem) quizItems.get(currentIndex)).wordFirst) {
			questionText.setText(wordItem.getWord());
			optionA.setText(((WordItem) words.get(choiceIndexes[0])).getMeaning());
			optionB.setText(((WordItem) words.get(choiceIndexes[1])).getMeaning());
			optionC.setText(((WordItem) words.get(choiceIndexes[2])).getMeaning());
			optionD.setText(((WordItem) words.get(choiceIndexes[3])).getMeaning());
		} else {
			questionText.setText(wordItem.getMeaning());
			optionA.setText(((WordItem) words.get(choiceIndexes[0])).getWord());
			optionB.setText(((WordItem) words.get(choiceIndexes[1])).getWord());
			optionC.setText(((WordItem) words.get(choiceIndexes[2])).getWord());
			optionD.setText(((WordItem) words.get(choiceIndexes[3])).getWord());
		}
	}

	// Picks four distinct word indexes and makes sure the current answer is one of them
	private int[] pickChoices() {
		// Needs at least four words, since four draws are taken without repeats.
		int[] choices = new int[wordCount];
		int[] choicesPicked = new int[4];

		for (int i = 0; i < wordCount; i++) {
			choices[i] = i;
		}

		answerIndex = -1;

		for (int i = 0; i < 4; i++) {
			// Draws without repeats: the taken entry is overwritten by the last live one, and the
			// live range shrinks by one. With 5 words and a clock ending in 12, 12 % 5 = 2 takes
			// word 2, and choices becomes [0,1,4,3,4].
			int index = (int) (System.currentTimeMillis() % (wordCount - i));
			choicesPicked[i] = choices[index];
			choices[index] = choices[wordCount - i - 1];

			if (choicesPicked[i] == ((QuizItem) quizItems.get(currentIndex)).position) {
				answerIndex = i;
			}
		}

		// If the answer was not drawn, it replaces a clock-chosen slot; because it matched none of
		// the four, the choices stay distinct.
		if (-1 == answerIndex) {
			int index = (int) (System.currentTimeMillis() % 4L);
			choicesPicked[index] = ((QuizItem) quizItems.get(currentIndex)).position;
			answerIndex = index;
		}
		return choicesPicked;
	}

	final void hide() {
		rootView.setVisibility(View.GONE);
	}

	private void showResult() {
		resultView.setVisibility(View.VISIBLE);
	}

	final void hideResult() {
		resultView.setVisibility(View.GONE);
	}

	/**
	 * The first question is filled in before the view becomes visible.
	 */
	public void show() {
		showQuestion(0);
		rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the word card for the given word, passing the 1-based question number and the total so
	 * the card's bar shows quiz progress.
	 */
	public void reportAnswer(int wordIndex) {
		cardPage.showResult(wordIndex, currentIndex + 1, wordCount * 2);
	}

	/**
	 * Must run before the last question is answered, as showResult and hideResult use resultView.
	 * The header shows the user's name plus a suffix (only the suffix when there is no user) and
	 * the time this method ran.
	 */
	public void bindResultView(View view) {
		resultView = view;
		Button closeView = (Button) view.findViewById(R.id.cardClose);
		closeView.setOnClickListener(new HideResultListener(this));

		UserInfo user = BaseGlobalVariables.getUserInfor();
		TextView nameText = (TextView) view.findViewById(R.id.userName);
		if (user != null)
			nameText.setText((new StringBuilder(String.valueOf(user
					.getUserName()))).append("童鞋：").toString());
		else {
			nameText.setText("童鞋：");
		}

		TextView timeText = (TextView) view.findViewById(R.id.reportTime);
		timeText.setText((new StringBuilder("评测时间:")).append(
				new SimpleDateFormat("yyyy.MM.dd HH:mm")
						.format(new Date(System.currentTimeMillis()))));

		avatarView = (HeadImageView) view.findViewById(R.id.headImage);

		// A set URL is loaded, an empty one falls back to the user's own drawable, and no user
		// gets a bundled default.
		if (user != null) {
			if (StringUtils.isEmpty((CharSequence) user.getHeadPortraitUrl())) {
				avatarView
						.setImageDrawable(user.getAvatarDrawable(view
								.getContext()));
			} else {
				avatarView.setImageUrl(user.getHeadPortraitUrl());
			}
		} else {
			avatarView.setDefaultImage(R.drawable.demo3);
		}
	}

	public void setCardPage(WordCardPage cardPage) {
		this.cardPage = cardPage;
	}

	public void nextQuestion() {
		// After the last of the wordCount * 2 questions, the result view replaces the quiz.
		if (currentIndex + 1 < wordCount * 2) {
			showQuestion(currentIndex + 1);
		} else {
			showResult();
			hide();
		}
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored while a feedback icon is still pending.
		if (feedbackHandler.hasMessages(1) || feedbackHandler.hasMessages(2)) {
			return;
		}
		// Only slots 0..3 can hold the answer, so option E never matches here. A correct tap shows
		// the correct icon, and after 500 ms message 1 advances the quiz.
		if (view.getId() == choiceIds[answerIndex]) {
			ImageView feedbackView = (ImageView) view.getTag();
			feedbackView.setImageResource(R.drawable.correct_s);
			feedbackView.setVisibility(View.VISIBLE);
			feedbackHandler.setPendingView(feedbackView);
			feedbackHandler.sendEmptyMessageDelayed(1, 500L);
		} else {
			// A wrong option shows its icon and sends the word for review after the delay; E has
			// no icon, so it does this at once.
			if (R.id.choiceE == view.getId()) {
				reportAnswer(((QuizItem) quizItems.get(currentIndex)).position);
			} else {
				ImageView feedbackView = (ImageView) view.getTag();
				feedbackView.setImageResource(R.drawable.wrong_s);
				feedbackView.setVisibility(View.VISIBLE);
				feedbackHandler.setPendingView(feedbackView);
				feedbackHandler.sendEmptyMessageDelayed(2, 500L);
			}
		}
	}
}
