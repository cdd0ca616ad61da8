/*
 * Click handler for the learning hint that moves the guide on to the bottom hint, using the
 * layout's own context.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.view.View;

class BottomHintClickListener implements View.OnClickListener {
    final GuidePopup popup;

    BottomHintClickListener(GuidePopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.showBottomHint(popup.layout.getContext());
    }
}
