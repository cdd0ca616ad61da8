/*
 * Dialog button handler for the storage alert in ShellEnterSofte: it calls AppModule's
 * finishOtherShells with null, then finishes the ShellEnterSofte it was given.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.content.DialogInterface;

import com.iflytek.elpmobile.framework.ui.entity.AppModule;

class ExitClickListener implements DialogInterface.OnClickListener {
    private final ShellEnterSofte shell;

    ExitClickListener(ShellEnterSofte shellEnterSofte) {
        shell = shellEnterSofte;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        AppModule.getInstance().finishOtherShells(null);

        shell.finish();
    }


}
