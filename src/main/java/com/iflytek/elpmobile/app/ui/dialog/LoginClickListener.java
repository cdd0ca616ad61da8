/*
 * Login button handler for LoginPrompt: opens ShellLoginFrame from the prompt's context with
 * entertype set to usercenter.
 */
package com.iflytek.elpmobile.app.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.elpmobile.app.common.user.login.ShellLoginFrame;

class LoginClickListener implements DialogInterface.OnClickListener {
	final LoginPrompt prompt;

	LoginClickListener(LoginPrompt prompt) {
		this.prompt = prompt;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("entertype", "usercenter");
		intent.setClass(prompt.context, ShellLoginFrame.class);
		// Uses the prompt's resolved context, which may be the parent activity.
		prompt.context.startActivity(intent);
	}
}
