/*
 * Click handler for the home hint that closes the whole guide popup.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.view.View;

class HomeDismissClickListener implements View.OnClickListener {
    final GuidePopup popup;

    HomeDismissClickListener(GuidePopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
