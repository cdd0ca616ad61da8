/*
 * Carries one word lookup response: the level-four and level-six word counts as reported by the
 * server, and the parsed WordItem lists. For a "100" response both counts are zero and both lists
 * stay null, so readers must check the lists for null.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import java.util.List;

public class WordResult {

    private int count4;
    private int count6;
    private List wordList4;
    private List wordList6;
    public WordResult() {

    }

    public int getCount4() { return count4; }

    public void setCount4(int count4) { this.count4 = count4; }

    public void setWordList4(List wordList4) { this.wordList4 = wordList4; }

    public int getCount6() { return count6; }

    public void setCount6(int count6) { this.count6 = count6; }

    public void setWordList6(List wordList6) { this.wordList6 = wordList6; }

    public List getWordList4() { return wordList4; }

    public List getWordList6() { return wordList6; }
}
