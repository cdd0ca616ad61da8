/*
 * Callback that is handed a WorkingView once that view is ready.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

public interface WorkingViewCallback {
	
	public void onReady(WorkingView workView);

}
