/*
 * Resends the last login using the email, password and remember flag stored on the LoginRequest,
 * then dismisses the failure dialog. The resent login goes through canSend and validation again.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import android.content.DialogInterface;

class RetryClickListener implements android.content.DialogInterface.OnClickListener
{        	
    final LoginRequest request;
    RetryClickListener(LoginRequest request)
    {
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {	    	        	
        request.login(request.email, request.password, request.rememberPassword);    
        dialog.dismiss();
    }
}
