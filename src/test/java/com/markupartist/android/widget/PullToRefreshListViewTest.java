package com.markupartist.android.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news list's pull to refresh: a long pull refreshes once, and only after the refresh is
 * completed does the next pull refresh again; a short pull does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private int refreshes;

    @Test
    public void pullRefreshesUntilCompleted() {
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });

        pull(list, 20);
        assertEquals(0, refreshes);
        pull(list, 400);
        assertEquals(1, refreshes);
        pull(list, 400);
        assertEquals(1, refreshes);
        list.a();
        pull(list, 400);
        assertEquals(2, refreshes);
    }

    private static void pull(PullToRefreshListView list, float distance) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }
}
