/*
 * Checks that a refused date request still reaches the home screen as its failure toast and leaves
 * no LoadingView shown. setUp resets the store, skips the guide and makes the local server refuse
 * connections. tearDown makes the server reachable again so later tests in the same JVM see it
 * working. The test builds the activity in steps, so the request fails while the main looper is
 * not being run.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import static com.iflytek.elpmobile.app.talkcarefree.MainLooper.waitFor;
import static org.junit.Assert.assertNull;

import com.iflytek.elpmobile.app.talkcarefree.Views;
import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import ru.truba.touchgallery.GalleryWidget.LoadingView;

/**
 * The home tab with the server down: the refused date request reaches the screen as its toast,
 * with no spinner left, also when memory is reclaimed before the main looper takes the result.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeServerDownTest {

	@Before
	public void setUp() {
		HomeTestSupport.freshStart();
		GuidePrefs.getInstance().setHomeShown(RuntimeEnvironment.getApplication(), true);
		LocalServer.setReachable(false);
	}

	@After
	public void tearDown() {
		LocalServer.setReachable(true);
	}

	@Test
	public void refusedDatesShowTheToast() throws Exception {
		// the request goes out as the screen is made; it is refused on its own thread while the
		// main looper does not run, then memory is reclaimed
		ActivityController<ShellTalkCareFree> home = Robolectric.buildActivity(ShellTalkCareFree.class).create();
		// The sleep gives the worker thread time to be refused before gc runs; its result then
		// waits until the later lifecycle steps let the main looper run.
		Thread.sleep(1000);
		System.gc();
		home.start().postCreate(null).resume().visible();

		waitFor("the failure toast", () -> "获取新闻日期失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// Views.find gives null when no LoadingView is shown anywhere under the window.
		assertNull(Views.find(home.get().getWindow().getDecorView(), v -> v instanceof LoadingView && v.isShown()));
	}
}
