package com.iflytek.elpmobile.app.talkcarefree.quiz;

/**
 * One word as the cards and the quiz show it.
 */
public class WordItem {

	private String word;
	private String phonetic;
	private String meaning;
	private String example;
	private String translation;

	public WordItem(String word, String phonetic, String meaning, String example,
			String translation) {
		this.word = word;
		this.phonetic = phonetic;
		this.meaning = meaning;
		this.example = example;
		this.translation = translation;
	}

	public String getWord() {
		return word;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public String getMeaning() {
		return meaning;
	}

	public String getExample() {
		return example;
	}

	public String getTranslation() {
		return translation;
	}
}
