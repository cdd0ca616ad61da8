/*
 * Uploads the recording through FragmentUSHead under the session's current user name when a dialog
 * button is pressed; which button was pressed is not checked.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import android.content.DialogInterface;

import com.iflytek.elpmobile.app.common.user.session.UserSession;

class ShareDialogListener implements DialogInterface.OnClickListener
{
    
    private final FragmentUSHead head;
    
    ShareDialogListener(FragmentUSHead head)
    {
        this.head = head;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.head.uploadRecording(UserSession.getInstance().getUserName());
    }
}
