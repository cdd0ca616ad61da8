/*
 * Tests two guide popups. The home guide is checked through a real start of the main tab frame
 * after HomeTestSupport.freshStart. The learning guide is built directly with GuidePopup.create on
 * a bare Activity. The main looper is idled between steps so the popups' posted work runs before
 * each assertion.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.iflytek.elpmobile.app.talkcarefree.main.HomeTestSupport;
import com.iflytek.elpmobile.app.talkcarefree.main.ShellTalkCareFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


/**
 * The home guide shows on the first start only and goes on a tap; the learning guide steps
 * through its hints and goes on Back.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePopupTest {

	@Test
	public void homeGuideShowsOnceAndTapDismissesIt() {
		HomeTestSupport.freshStart();
		ActivityController<ShellTalkCareFree> first = Robolectric.buildActivity(ShellTalkCareFree.class).setup();
		// 200 ms of looper time lets work that start-up posted, delayed or not, show the guide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(guide.isShowing());
		// The shown flag is stored as soon as the guide appears, before any tap. That stored flag
		// is what the second start reads.
		assertTrue(GuidePrefs.getInstance().isHomeShown(first.get()));
		guide.getContentView().performClick();
		assertFalse(guide.isShowing());
		// The first screen is closed fully before the second start, as on a new launch of the app.
		first.pause().stop().destroy();

		Robolectric.buildActivity(ShellTalkCareFree.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// No new popup window was created on the second start: the latest one is still the first
		// start's guide.
		assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void learningGuideStepsAndBackDismissesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GuidePopup guide = GuidePopup.create(activity, 1);
		guide.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		guide.getContentView().performClick();
		guide.getContentView().performClick();
		// After two taps that step through the hints, the guide is still up, so those taps did not
		// close it.
		assertTrue(guide.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		guide.getContentView().requestFocus();
		// Back is dispatched straight to the guide's content view, which has just been given
		// focus.
		guide.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(guide.isShowing());
	}
}
