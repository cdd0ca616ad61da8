/*
 * Handles the reset button during the countdown. If the sentence is still shown, it skips the rest
 * of the countdown and lays out the tiles at once; otherwise it does nothing.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final SentenceLearningPage page;

    ResetClickListener(SentenceLearningPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.sentenceShown) {
            page.hideSpeakerPanel();
            page.setupTiles();
        }
    }
}
