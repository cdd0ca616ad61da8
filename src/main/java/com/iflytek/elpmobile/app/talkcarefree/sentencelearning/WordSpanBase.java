/*
 * Base for spans tied to one tile. ClickableSpan's onClick(View) also fulfils
 * View.OnClickListener, so subclasses implement one method for both.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.text.style.ClickableSpan;
import android.view.View;

abstract class WordSpanBase extends ClickableSpan implements View.OnClickListener {
    final SentenceLearningPage page;
    private SentenceBubble tile;

    public WordSpanBase(SentenceLearningPage page, SentenceBubble tile) {
        super();
        this.page = page;
        this.tile = tile;
    }

    public SentenceBubble getTile() {
        return tile;
    }
}
