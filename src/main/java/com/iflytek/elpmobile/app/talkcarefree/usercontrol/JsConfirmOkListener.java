/*
 * Listener for the confirm box's OK button; confirming the JsResult makes the page's confirm()
 * call return true.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercontrol;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener{
	private final JsResult result;
	final WebViewChromeClient owner;
	JsConfirmOkListener(WebViewChromeClient o, JsResult r){
		this.owner = o;
		this.result  = r;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
