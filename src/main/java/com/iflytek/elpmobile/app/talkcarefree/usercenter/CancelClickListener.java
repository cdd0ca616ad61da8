/*
 * Handles the negative button of the delete dialog and does nothing; the dialog closes because an
 * AlertDialog button dismisses it by default.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final CollectionItemLongClickListener owner;

    CancelClickListener(CollectionItemLongClickListener longClickListener) {
        this.owner = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
