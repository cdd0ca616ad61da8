/*
 * Main activity. close builds the main layout and a TalkCareFreeView that hosts the date gallery,
 * and onEvent forwards events to it. The back key exits only when pressed twice within three
 * seconds, and ExitResetTask closes that window. Each resume schedules the guide popup until
 * GuidePrefs records that it has been shown.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePrefs;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.download.NetworkUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;

public class ShellTalkCareFree extends BaseShell {

	private TalkCareFreeView mainView = null;
	/**
	 * Set by the first back press and cleared by ExitResetTask after 3000 ms, on the timer thread.
	 */
	boolean backPressed = false;

	@Override
	public void close() {
		NetworkUtils.setContext(this);
		GlobalVariables.onInit();

		View layout = loadLayout(false, R.layout.activity_main);
		mainView = new TalkCareFreeView(this, this, layout);
		
		// 自动更新
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
	}
	
	@Override
	public boolean onEvent(Context context, int eventType, Object param) {
		mainView.handleEvent(context, eventType, param);
		return false;
	}

	@Override
	public ShellPanel getShell() {
		return mainView;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On a second press within the window, the other shells are finished first and then
			// this one.
			if (backPressed) {
				AppModule.getInstance().finishOtherShells(null);
				this.finish();
			} else {
				backPressed = true;
				Toast.makeText(this, "再按一次返回键将退出听说无忧", Toast.LENGTH_SHORT).show();
				new Timer().schedule(new ExitResetTask(this), 3000);
			}
			break;

		default:
			// Other keys get the default handling and return its consumed result.
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Context context = ShellTalkCareFree.this;
		// PopupHandler message 0 shows the guide after 100 ms and records it as shown, so later
		// resumes skip this.
		if (!GuidePrefs.getInstance().isHomeShown(context))
			new PopupHandler(ShellTalkCareFree.this).sendEmptyMessageDelayed(0, 100);;
	}
}
