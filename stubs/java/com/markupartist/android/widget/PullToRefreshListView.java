package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stands in for the pull-to-refresh ListView library (com.markupartist.android.widget): a ListView
 * with a header that grows while the list, scrolled to its top, is pulled down. Released past the
 * threshold, it calls {@link OnRefreshListener#onRefresh()} and stays in the refreshing state
 * (further pulls do nothing) until {@link #a()} completes the refresh.
 */
public class PullToRefreshListView extends ListView {

	/** Told when the user pulled the list far enough and let go. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int IDLE = 0;
	private static final int PULLING = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private TextView header;
	private OnRefreshListener listener;
	private int state = IDLE;
	private float startY = -1;
	private int threshold;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header is a bare TextView that stays at height 0 while idle. The library's header
		// also holds an arrow image, a progress bar and a last-updated line, and shows a
		// tap-to-refresh label when idle.
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		setHeaderHeight(0);
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** onRefreshComplete(): hides the header and lets the next pull refresh again. */
	public void a() {
		state = IDLE;
		header.setText("");
		setHeaderHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING) {
				break;
			}
			if (startY < 0 && atTop()) {
				startY = ev.getY();
			}
			if (startY >= 0) {
				int pulled = (int) ((ev.getY() - startY) / 2);
				if (pulled > 0) {
					state = pulled >= threshold ? RELEASE_TO_REFRESH : PULLING;
					header.setText(state == PULLING ? "Pull to refresh" : "Release to refresh");
					setHeaderHeight(pulled);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				header.setText("Loading...");
				setHeaderHeight(threshold);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (state == PULLING) {
				a();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	private void setHeaderHeight(int height) {
		header.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height));
	}
}
