/*
 * Drawing callback for the page's WorkingView. On each draw it paints every tile in placedTiles
 * onto the canvas the view is drawing with. Nothing is drawn before setupTiles creates that list.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import java.util.Iterator;

class PageDrawer implements WorkingViewCallback {
    final SentenceLearningPage page;

    PageDrawer(SentenceLearningPage page) {
        this.page = page;
    }

    @Override
    public void onReady(WorkingView view) {
        if (page.placedTiles != null) {
            Iterator it = page.placedTiles.iterator();
            while (it.hasNext()) {
                SentenceBubble tile = (SentenceBubble) it.next();
                tile.draw(view.getCanvas());
            }
        }
    }
}
