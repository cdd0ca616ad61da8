/*
 * Handles the next button: it hides the result panel and shows the sentence again. That restarts
 * the countdown, which then lays out fresh tiles.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.view.View;

class NextSentenceListener implements View.OnClickListener {
    final SentenceLearningPage page;

    NextSentenceListener(SentenceLearningPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.hideResult();
        page.showSentence();
    }
}
