/*
 * Shows a word list as flashcards, with each card giving a word, its phonetic, meaning, example
 * and translation, stepped with previous and next buttons. The last card's button calls
 * notifyFinish, which starts the ChoiceQuizPage set through setListener, and then hides the cards.
 * The quiz later reuses the same card through showResult to review one word, with the next button
 * turned into a return that only hides the card.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;

import java.util.List;

public class WordCardPage {

	private ChoiceQuizPage listener;
	private View rootView;

	private TextView meaningText;
	private TextView phoneticText;
	private TextView wordText;
	private TextView exampleText;
	private TextView translationText;

	private TextView progressText;
	private ProgressBar progressBar;

	private Button hideButton;
	private Button prevButton;
	private Button nextButton;

	/**
	 * Kept as fields because showWord and showResult swap the next button among them.
	 */
	private View.OnClickListener hideListener = new HideCardListener(this);
	private View.OnClickListener nextListener = new NextCardListener(this);
	private View.OnClickListener finishListener = new FinishCardListener(this);

	private int count;
	private int currentIndex;
	private List words;

	public WordCardPage(View view, List list) {
		rootView = view;
		count = list.size();
		currentIndex = 0;
		words = list;

		hideButton = (Button) view.findViewById(R.id.cardClose);
		hideButton.setOnClickListener(hideListener);

		progressText = (TextView) view.findViewById(R.id.progressText);

		wordText = (TextView) view.findViewById(R.id.wordText);
		phoneticText = (TextView) view.findViewById(R.id.phoneticText);
		meaningText = (TextView) view.findViewById(R.id.meaningText);
		exampleText = (TextView) view.findViewById(R.id.exampleText);
		translationText = (TextView) view.findViewById(R.id.translationText);

		prevButton = (Button) view.findViewById(R.id.btnPrev);
		// Hidden from the start, since the first card has no previous word.
		prevButton.setVisibility(View.INVISIBLE);
		prevButton.setOnClickListener(new PreviousCardListener(this));
		nextButton = (Button) view.findViewById(R.id.btnNext);
		nextButton.setOnClickListener(nextListener);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
	}

	private void showWord(int index) {
		currentIndex = index;
		int pos = index + 1;
		progressText.setText(new StringBuilder(String.valueOf(pos)).append("/")
				.append(count).toString());
		progressText.setVisibility(View.VISIBLE);
		progressBar.setMax(count);
		progressBar.setProgress(pos);
		WordItem wordItem = ((WordItem) words.get(index));
		wordText.setText(wordItem.getWord());
		phoneticText.setText(wordItem.getPhonetic());
		meaningText.setText(wordItem.getMeaning());
		exampleText.setText(wordItem.getExample());
		translationText.setText(wordItem.getTranslation());
		// showNext and showPrevious do no bounds checks; hiding the previous button on the first
		// card and swapping the next button on the last keep the index in range.
		if (index == 0) {
			prevButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
		}
		// The last card leads on to the quiz instead of the next word
		if (count - 1 == index) {
			nextButton.setText("开始学习");
			nextButton.setOnClickListener(finishListener);
		} else {
			nextButton.setText("下一词");
			nextButton.setOnClickListener(nextListener);
		}
	}

	final void showNext() {
		showWord(currentIndex + 1);
	}

	final void showPrevious() {
		showWord(currentIndex - 1);
	}

	final void hide() {
		rootView.setVisibility(View.GONE);
	}

	public void show() {
		showWord(0);
		rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * Must run after showWord, since it overrides the buttons and progress that showWord sets. The
	 * bar shows quiz progress, for example question 3 of 10, so the word-position text is hidden.
	 */
	public void showResult(int wordIndex, int processIndex, int answerCount) {
		showWord(wordIndex);
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setText("返回测试");
		nextButton.setOnClickListener(hideListener);
		rootView.setVisibility(View.VISIBLE);
		progressBar.setMax(answerCount);
		progressBar.setProgress(processIndex);
		progressText.setVisibility(View.INVISIBLE);
	}

	public void setListener(ChoiceQuizPage listener) {
		this.listener = listener;
	}

	/**
	 * setListener must be called before the last card's button is tapped, or listener is null
	 * here.
	 */
	public void notifyFinish() {
		listener.show();
	}

}
