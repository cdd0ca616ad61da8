/*
 * Runs on a Timer thread, so it posts message 90000 to the fragment's handler to hide the date
 * label, unless dragging has started again.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import java.util.TimerTask;

class HintTimerTask extends TimerTask {

	final PageChangeListener listener;

	HintTimerTask(PageChangeListener listener) {
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		if (!listener.dragging)
			listener.owner.handler.sendEmptyMessage(90000);
	}
}
