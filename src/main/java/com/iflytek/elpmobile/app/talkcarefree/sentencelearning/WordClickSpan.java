/*
 * Clickable span over one word in the answer text; a tap sends its tile back to the canvas.
 * Drawing skips the base span's link styling, so the word keeps the view's color and has no
 * underline.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.text.TextPaint;
import android.view.View;

class WordClickSpan extends WordSpanBase {
    final SentenceLearningPage page2;

    WordClickSpan(SentenceLearningPage page, SentenceBubble tile) {
        super(page, tile);
        page2 = page;
    }

    @Override
    public void onClick(View view) {
        page2.moveToPlaced(getTile());
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }

}
