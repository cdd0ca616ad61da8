/*
 * Button handler for the alert WelcomeHandler shows when external storage is not mounted: it calls
 * AppModule's finishOtherShells with null, then finishes the activity that hosts the given
 * WelcomeFrame.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.content.DialogInterface;

import com.iflytek.elpmobile.framework.ui.entity.AppModule;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final WelcomeHandler handler;
    private final WelcomeFrame frame;

    ExitDialogListener(WelcomeHandler welcomeHandler, WelcomeFrame frame) {
        handler = welcomeHandler;
        this.frame = frame;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        AppModule.getInstance().finishOtherShells(null);

        this.frame.getActivity().finish();
    }

}
