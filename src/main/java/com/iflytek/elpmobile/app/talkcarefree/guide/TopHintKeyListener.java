/*
 * A Back key press on the bottom hint advances to the top hint; returning true for every key
 * consumes them all during this step.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.view.KeyEvent;
import android.view.View;

class TopHintKeyListener implements View.OnKeyListener {
    final GuidePopup popup;

    TopHintKeyListener(GuidePopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if ((KeyEvent.ACTION_DOWN == keyEvent.getAction()) && KeyEvent.KEYCODE_BACK == i) {
            popup.showTopHint(popup.layout.getContext());
        }
        return true;
    }
}
