/*
 * Focusable view that hands its drawing to a WorkingViewCallback. onDraw stores the canvas it
 * receives and then calls the callback, which fetches that canvas with getCanvas. The canvas is
 * meaningful only during the callback. With no callback set, only the base drawing happens.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class WorkingView extends View {

	protected Canvas canvas;

	protected WorkingViewCallback drawer;

	public WorkingView(Context context) {
		super(context);
		initFocus();
	}

	public WorkingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFocus();
	}

	public WorkingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFocus();
	}
	
	private void initFocus() {
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setDrawer(WorkingViewCallback drawer) {
		this.drawer = drawer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;
		super.onDraw(canvas);
		if (drawer != null)
			drawer.onReady(this);
	}
}
