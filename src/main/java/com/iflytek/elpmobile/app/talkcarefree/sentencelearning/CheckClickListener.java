/*
 * Handles the check button: it stops the elapsed-time timer, hides the panel that holds the
 * button, then shows whether the answer text matches the sentence.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
    final SentenceLearningPage page;

    CheckClickListener(SentenceLearningPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.stopTimer();
        page.hideCompletePanel();
        page.showResult();
    }
}
