/*
 * Key handler for the learning hint: a Back key press advances the guide to the bottom hint. It
 * returns false, so the event still goes on to other handlers.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.view.KeyEvent;
import android.view.View;

class BottomHintKeyListener implements View.OnKeyListener {
    final GuidePopup popup;

    BottomHintKeyListener(GuidePopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if ((KeyEvent.ACTION_DOWN == keyEvent.getAction()) && KeyEvent.KEYCODE_BACK == i) {
            popup.showBottomHint(popup.layout.getContext());
        }
        return false;
    }
}
