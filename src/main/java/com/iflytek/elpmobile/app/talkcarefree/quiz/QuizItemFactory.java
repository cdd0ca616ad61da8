package com.iflytek.elpmobile.app.talkcarefree.quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the word tab's list (wordlearn.WordItem) into the words of the cards and the quiz.
 */
public class QuizItemFactory {

	public static List createItems(List wordList) {
		List items = new ArrayList();
		for (int i = 0; i < wordList.size(); i++) {
			com.iflytek.elpmobile.app.talkcarefree.wordlearn.WordItem w = (com.iflytek.elpmobile.app.talkcarefree.wordlearn.WordItem) wordList
					.get(i);
			items.add(new WordItem(w.getWord(), w.getSound(), w.getExplain(), w.getExample(),
					w.getExampleTranslation()));
		}
		return items;
	}
}
