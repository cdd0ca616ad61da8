/*
 * A Back key press on the top hint closes the guide popup; it returns true for every key, so no
 * key reaches other handlers during this step.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.view.KeyEvent;
import android.view.View;

class TopDismissKeyListener implements View.OnKeyListener {
    final GuidePopup popup;

    TopDismissKeyListener(GuidePopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if ((KeyEvent.ACTION_DOWN == keyEvent.getAction()) && KeyEvent.KEYCODE_BACK == i) {
            popup.dismiss();
        }
        return true;
    }
}
