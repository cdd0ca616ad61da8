/*
 * Timer task that clears the shell's backPressed flag, which closes the double-press exit window.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {

	final ShellTalkCareFree shell;

	ExitResetTask(ShellTalkCareFree shell) {
		this.shell = shell;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		shell.backPressed = false;
	}
}
