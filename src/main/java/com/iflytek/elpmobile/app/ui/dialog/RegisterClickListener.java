/*
 * Register button handler for LoginPrompt: opens ShellRegisterFrame from the prompt's context with
 * entertype set to usercenter, mirroring LoginClickListener.
 */
package com.iflytek.elpmobile.app.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.elpmobile.app.common.user.register.ShellRegisterFrame;

class RegisterClickListener implements DialogInterface.OnClickListener {
	final LoginPrompt prompt;

	RegisterClickListener(LoginPrompt prompt) {
		this.prompt = prompt;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("entertype", "usercenter");
		intent.setClass(prompt.context, ShellRegisterFrame.class);
		prompt.context.startActivity(intent);
	}
}
