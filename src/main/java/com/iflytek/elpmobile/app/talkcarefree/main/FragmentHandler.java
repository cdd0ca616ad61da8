package com.iflytek.elpmobile.app.talkcarefree.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly so that queued messages do not keep it alive. Message 90000 hides the
 * date label once scrolling has stopped.
 */
class FragmentHandler extends Handler {

	private final WeakReference ownerRef;

	public FragmentHandler(DateGalleryFragment owner) {
		ownerRef = new WeakReference(owner);
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		DateGalleryFragment owner = (DateGalleryFragment)ownerRef.get();
		switch (msg.what) 
		{
		case 90000:
			if (owner != null)
				owner.dateText.setVisibility(View.GONE);
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}
}
