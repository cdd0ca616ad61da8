package com.iflytek.elpmobile.app.talkcarefree.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePopup;
import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePrefs;

import java.lang.ref.WeakReference;

final class PopupHandler extends Handler {

	private WeakReference shellRef;

	public PopupHandler(ShellTalkCareFree shell) {
		shellRef = new WeakReference(shell);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			// The shell reference is weak. If the shell has been collected, these calls throw.
			// Inside the tab frame the popup belongs to the parent, which owns the window.
			Activity parent = ((ShellTalkCareFree) shellRef.get()).getParent();
			if (parent == null)
				parent = (ShellTalkCareFree) shellRef.get();
			PopupWindow window = GuidePopup.create(parent, 0);
			window.showAtLocation((View) ((ShellTalkCareFree) shellRef.get()).findViewById(R.id.vp_container), Gravity.NO_GRAVITY, 0, 0);
			// The guide is marked shown only after it is displayed, so onResume does not post it
			// again.
			GuidePrefs.getInstance().setHomeShown((Context) shellRef.get(), true);
			break;
			
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
