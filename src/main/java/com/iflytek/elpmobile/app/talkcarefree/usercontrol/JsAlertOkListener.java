/*
 * Listener for the alert's OK button; confirming the JsResult lets the page's script continue
 * after its alert() call.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercontrol;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	private final JsResult result;
	final WebViewChromeClient  owner;
	JsAlertOkListener(WebViewChromeClient o, JsResult r){
		owner = o;
		result = r;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
