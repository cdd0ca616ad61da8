/*
 * Holds one vocabulary entry as parsed from the word lookup response: the word, its phonetic text,
 * its meaning, an example sentence with its translation, and the list level it came from.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

public class WordItem {

    private String word;
    private String sound;
    private String explain;
    /**
     * Entries the parser never tags keep None, and the adapter shows their word unchanged.
     */
    private WordLevel level = WordLevel.None;
    private String example;
    private String exampleTranslation;

    public WordItem() {

    }

    public String getWord() { return word; }

    public void setLevel(WordLevel level) { this.level = level; }

    public void setWord(String word) { this.word = word; }

    public String getSound() { return sound; }

    public void setSound(String sound) { this.sound = sound; }

    public String getExplain() { return explain; }

    public void setExplain(String explain) { this.explain = explain; }

    public WordLevel getLevel() { return level; }

    public void setExample(String example) {
        // Square brackets are stripped, so "a [big] dog" becomes "a big dog"; a null argument
        // throws NullPointerException.
        this.example = example.replace("[", "").replace("]", "");
    }

    public String getExample() { return example; }

    public void setExampleTranslation(String translation) { this.exampleTranslation = translation; }

    public String getExampleTranslation() { return exampleTranslation; }
}
