/*
 * Opens the card-learning page when its button is tapped; the tap does nothing until WordPanel has
 * built that page from a word response.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import android.view.View;

class PanelOneClickListener implements View.OnClickListener {
    final WordPanel panel;

    PanelOneClickListener(WordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.panel4 != null)
            this.panel.panel4.show();
    }
}
