/*
 * Click handler for the top hint, the last step, which closes the guide popup.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.view.View;

class TopDismissClickListener implements View.OnClickListener {
    final GuidePopup popup;

    TopDismissClickListener(GuidePopup popupWindow) {
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
