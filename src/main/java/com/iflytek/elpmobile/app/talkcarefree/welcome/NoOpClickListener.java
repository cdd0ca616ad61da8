package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.content.DialogInterface;

/**
 * The cancel button needs no action, because the dialog closes itself.
 */
class NoOpClickListener
        implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }
}
