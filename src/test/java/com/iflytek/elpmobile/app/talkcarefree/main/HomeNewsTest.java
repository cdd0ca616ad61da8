/*
 * Drives the home screen activity against the local server and checks what it shows against the
 * server's own replies. Before each test, setUp resets the data store, marks the guide as seen and
 * builds a fresh ShellTalkCareFree. The news test reads the dates and the first item straight from
 * the server through HomeTestSupport and waits for that title on screen. It then checks the
 * read-dates table, the list rows by adapter position and the Intent a tap starts. The drag test
 * moves the date pager by hand, and the back test presses back twice.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import static com.iflytek.elpmobile.app.talkcarefree.main.HomeTestSupport.dates;
import static com.iflytek.elpmobile.app.talkcarefree.main.HomeTestSupport.findText;
import static com.iflytek.elpmobile.app.talkcarefree.main.HomeTestSupport.news;
import static com.iflytek.elpmobile.app.talkcarefree.main.HomeTestSupport.tap;
import static com.iflytek.elpmobile.app.talkcarefree.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePrefs;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.ReadedNewsDatesHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;


/**
 * The home tab against the local server: the newest date's news, a tap into the learning screen,
 * only the shown day marked read, the date label while dragging, and back twice to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

	/**
	 * The activity built in setUp; JUnit makes a new test object for each test, so every test gets
	 * its own instance.
	 */
	private ShellTalkCareFree shell;

	@Before
	public void setUp() {
		// Runs before the activity is built, so the screen opens on an empty store with the server
		// running.
		HomeTestSupport.freshStart();
		// the first-run guide is covered on its own
		GuidePrefs.getInstance().setHomeShown(RuntimeEnvironment.getApplication(), true);
		// the dates come after the screen's first frame, as over a network: the main queue is held
		// while the screen opens, so their reply is queued behind its first layout
		synchronized (Looper.getMainLooper().getQueue()) {
			// A worker thread posting to the main queue blocks on this same monitor until setup()
			// returns. The main thread can still enter it, because Java monitors are reentrant.
			shell = Robolectric.buildActivity(ShellTalkCareFree.class).setup().get();
		}
	}

	@Test
	public void showsNewestDatesNewsAndTapOpensLearning() throws Exception {
		JSONArray dates = dates();
		// Dates come oldest first, so the last index is the newest; with three dates it is index
		// 2.
		String newest = dates.getString(dates.length() - 1);
		// This item's title is what the screen should show, and its newsid and title are what the
		// tap must carry.
		JSONObject item = news(newest).getJSONObject(0);
		View root = shell.getWindow().getDecorView();

		// The assertions below run only once the network reply has been laid out and a shown
		// TextView carries that title.
		waitFor("the newest date's news", () -> findText(root, item.optString("title")) != null);
		TextView dateLine = (TextView) shell.findViewById(R.id.tv_dateline);
		assertFalse(dateLine.getText().toString().isEmpty());
		// only the shown day is read, not the first page the pager held before it moved
		assertEquals(Collections.singletonList(newest),
				new ReadedNewsDatesHelper().getReadedNewsDates(UserSession.getInstance().getUserName()));
		// the day's news under their section tags, each kind of row in its own layout (below the
		// screen too)
		View list = findText(root, item.optString("title"));
		// Climbs from the title's TextView through its parents to the enclosing ListView; if the
		// title sat outside any ListView, the cast would throw at the top of the tree.
		while (!(list instanceof ListView)) {
			list = (View) list.getParent();
		}
		// The expected texts are fixed content of the local server, so these lines must change
		// with its data.
		assertEquals("Talk Show", rowText((ListView) list, 0, R.id.tag_first));
		assertEquals("Making weekend plans", rowText((ListView) list, 1, R.id.topic_title));
		assertEquals("Morning Buzz", rowText((ListView) list, 2, R.id.tag_first));
		assertEquals("Top News", rowText((ListView) list, 4, R.id.tag_first));
		assertEquals("Technology", rowText((ListView) list, 5, R.id.top_category));
		assertEquals("Spring flowers draw visitors to the hills", rowText((ListView) list, 6, R.id.noimage_title));

		// The tap climbs to the first parent with a click listener; the started Intent is only
		// recorded by Robolectric, not launched.
		tap(findText(root, item.optString("title")));
		Intent intent = shadowOf(shell).getNextStartedActivity();
		assertEquals(ShellTalkLearning.class.getName(), intent.getComponent().getClassName());
		// The -1 default makes a missing extra fail against the server's id.
		assertEquals(item.getLong("newsid"), intent.getLongExtra("newsid", -1));
		assertEquals(item.optString("title"), intent.getStringExtra("newstitle"));
	}

	/**
	 * Builds the row afresh from the adapter with no recycled view, so rows below the visible area
	 * can be checked too. Adding the header count maps data positions to adapter indexes: with one
	 * header, position 2 asks for index 3.
	 */
	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void dateLabelShowsWhileDraggingAndHidesOnceStill() throws Exception {
		GalleryViewPager pager = (GalleryViewPager) shell.findViewById(R.id.vp_date_gallery);
		TextView dateLine = (TextView) shell.findViewById(R.id.tv_dateline);
		// The pager gets its adapter only once the dates reply has arrived.
		waitFor("the dates", () -> pager.getAdapter() != null);
		// Hiding the label first means the VISIBLE check below can only pass because of the drag.
		dateLine.setVisibility(View.GONE);

		pager.beginFakeDrag();
		// An 80-pixel drag, checked while the drag is still in progress.
		pager.fakeDragBy(80);
		assertEquals(View.VISIBLE, dateLine.getVisibility());
		pager.endFakeDrag();
		// the pager settles as frames are drawn (computeScroll), then the label goes a second later
		waitFor("the label to hide", () -> {
			// Each poll moves the paused main clock on by 20 ms and steps the scroller, so the
			// one-second delay is reached after about fifty polls beyond settling.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			pager.computeScroll();
			return dateLine.getVisibility() == View.GONE;
		});
	}

	@Test
	public void backTwiceLeaves() {
		// The first back press only warns and keeps the activity alive; the second one, sent right
		// after on the same clock, finishes it.
		shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(shell.isFinishing());
		assertEquals("再按一次返回键将退出听说无忧", ShadowToast.getTextOfLatestToast());
		shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shell.isFinishing());
	}
}
