/*
 * Click handler for the bottom hint that advances the guide to its last step, the top hint.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.view.View;

class TopHintClickListener implements View.OnClickListener {
    final GuidePopup popup;

    TopHintClickListener(GuidePopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.showTopHint(popup.layout.getContext());
    }
}
