/*
 * One quiz question: a word, its index in the word list, and which side is asked.
 */
package com.iflytek.elpmobile.app.talkcarefree.quiz;

class QuizItem {
	public WordItem item;
	public int position;
	public boolean wordFirst;
	final ChoiceQuizPage owner;

	public QuizItem(ChoiceQuizPage p, int i, boolean flag, WordItem pwNewWord) {
		owner = p;
		position = i;
		wordFirst = flag;
		item = pwNewWord;
	}
}
