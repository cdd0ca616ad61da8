/*
 * Dismisses the shared progress dialog in UserInfoDialogs when back is pressed down on a dialog.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener() {
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            UserInfoDialogs.dismissProgressDialog();
        }
        // Returns false, so the key still reaches the dialog's own handling.
        return false;
    }
}
