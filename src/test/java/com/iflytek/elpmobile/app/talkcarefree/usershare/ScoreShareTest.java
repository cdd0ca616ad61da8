/*
 * Drives the score-sharing screen under Robolectric against the local server, with each test
 * signing up fresh accounts through UcFixture and seeding other learners' readings before the
 * screen opens. build stores my score info in Diector and also passes it as an intent extra that
 * is written to a Parcel and read back, so the screen gets only what survives that round trip. The
 * tests then pump the main looper until server replies arrive, and check the head counts, the two
 * lists, the upload, the launch of the learning screen and the share reports. tearDown restores
 * reachability and signs out so no server state or account carries into the next test.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.app.talkcarefree.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.app.talkcarefree.usercenter.UcFixture;
import com.iflytek.elpmobile.app.talkcarefree.usercenter.UserCenterTabTest;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.ObjectList;

import localserver.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The score-sharing screen against the local server: my score and rank with the upload, others'
 * recordings played in the learning screen, the ranking best first, and the share.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreShareTest {

	/**
	 * Reachability is restored first because a test that fails while the server is marked down
	 * would otherwise leave every later test unable to reach it.
	 */
	@After
	public void tearDown() {
		LocalServer.setReachable(true);
		UcFixture.signOut();
	}

	/**
	 * Uses a throwaway set-up Activity as the context and returns what UcFixture.signUp returns,
	 * which the tests then use as the user name in server calls.
	 */
	private static String signUp(String name) {
		return UcFixture.signUp(Robolectric.buildActivity(Activity.class).setup().get(), name);
	}

	/** A reading of another learner uploaded to the news, under the name given. */
	private static void otherReading(long newsId, String name, double score) {
		// Each call signs up its own account, so two readings never share a user. The display name
		// is then changed, and a tape is set with an empty allscore list and an mp3 id built from
		// the name, so "Lower" gives "tape-Lower".
		String other = signUp("reader");
		UcFixture.call("action=modify", "username", other, "key", "name", "value", name);
		UcFixture.call("action=set_tape", "username", other, "newsid", String.valueOf(newsId),
				"score", String.valueOf(score), "allscore", "[]", "mp3id", "tape-" + name, "type", "normal_news");
	}

	/** The screen as the learning screen opens it, after it has kept my reading's score. */
	private static ShellUserShare open(String me, long newsId, double score) {
		// build has already run setup on the controller, so the screen returned here is created,
		// started and resumed.
		return build(me, newsId, score).get();
	}

	/**
	 * Stores the info as the local user's info in Diector under its news type, and also sends it
	 * as the UserScoreInfo extra. It returns the set-up controller so a test can take the
	 * lifecycle down itself.
	 */
	private static ActivityController<ShellUserShare> build(String me, long newsId, double score) {
		UserScoreInfo info = new UserScoreInfo();
		info.setUserName(me);
		info.setNewsId(newsId);
		info.setScore(score);
		info.setNewsType("NormalNews");
		info.setAllScore("[]");
		info.setMp3Id("my-reading");
		Diector.getInstance().setLocalUserInfo(info, info.getNewsType());
		Intent intent = new Intent().putExtra("newsid", newsId).putExtra("newstype", "NormalNews")
				.putExtra("UserScoreInfo", info);
		// handed on as the system hands it: written to a parcel and read back
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinding to position 0 is required, because createFromParcel reads from the current
		// position, which is the end of the written data.
		parcel.setDataPosition(0);
		intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return Robolectric.buildActivity(ShellUserShare.class, intent).setup();
	}

	/**
	 * Returns the view that Views.find gives for an instance test on the type, cast to that type;
	 * Class.cast lets null through.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		return type.cast(Views.find(root, type::isInstance));
	}

	/**
	 * Builds each row fresh with no convert view and returns the first row whose textId view shows
	 * exactly text. It returns null when the list has no adapter yet or no row matches, so it can
	 * be polled inside waitFor.
	 */
	private static View row(ListView list, String text, int textId) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** The shares the server holds of the user. */
	private static int shares(String me) {
		// A reply without a result array counts as zero shares.
		JSONArray shares = UcFixture.call("action=get_share&email=" + me + "&from=0").optJSONArray("result");
		return shares == null ? 0 : shares.length();
	}

	@Test
	public void headShowsScoreAndRankThenUploadsMyReading() throws Exception {
		otherReading(1304, "Lower", 3.0);
		String me = signUp("sharer");
		// opened while the server is down, the head loads its counts once retried
		LocalServer.setReachable(false);
		ShellUserShare shell = open(me, 1304, 4.5);
		View retry = shell.findViewById(R.id.retry_button);
		// The retry button showing means the failed load has been handled, and only then is the
		// server made reachable again.
		MainLooper.waitFor(() -> retry.getVisibility() == View.VISIBLE);
		LocalServer.setReachable(true);
		retry.performClick();
		TextView count = (TextView) shell.findViewById(R.id.defeat_person_count);
		MainLooper.waitFor(() -> count != null && count.getText().length() > 0);

		UserScoreInfo handed = (UserScoreInfo) shell.getIntent().getSerializableExtra("UserScoreInfo");
		assertEquals(me, handed.getUserName());
		assertEquals(1304L, handed.getNewsId().longValue());
		JSONObject rank = UcFixture.call("action=get_rank&username=" + me + "&newsid=1304&score=4.5");
		// The head shows 4.5 on a hundred-point scale: 4.5 × 20 = 90.
		assertEquals("90", ((TextView) shell.findViewById(R.id.score_100_text)).getText().toString());
		// The count must match the totalcount the server gives for the same user, news and score.
		assertEquals(String.valueOf(rank.getInt("totalcount")), count.getText().toString());
		// The pattern accepts any whole-number percentage, because the exact value depends on the
		// other readings held for the news.
		assertTrue(((TextView) shell.findViewById(R.id.defeat_text)).getText().toString().matches("击败了全国\\d+%的小伙伴"));

		Button upload = (Button) shell.findViewById(R.id.upload_button);
		upload.performClick();
		MainLooper.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful upload leaves the button disabled.
		assertFalse(upload.isEnabled());
		assertEquals("true", UcFixture.call("action=get_rank&username=" + me + "&newsid=1304&score=4.5").getString("result"));
	}

	@Test
	public void aClosedScreenNoLongerListensForUploads() {
		ActivityController<ShellUserShare> controller = build(signUp("leaver"), 1302, 4.0);
		View root = controller.get().getWindow().getDecorView();
		List<Object> screen = new ArrayList<Object>();
		// Collects the three parts that register for events: the head fragment, the top view and
		// the recordings view.
		screen.add(controller.get().getSupportFragmentManager().findFragmentById(R.id.us_head_fragment));
		screen.add(find(root, USTopView.class));
		screen.add(find(root, USRecordingsView.class));
		// eventDispatcher is a private field of AppModule, so it is read by reflection.
		ObjectList listeners = ReflectionHelpers.getField(AppModule.getInstance(), "eventDispatcher");
		assertTrue(listeners.indexOf(screen.get(0)) >= 0);

		controller.pause().stop().destroy();
		for (Object part : screen) {
			// The null check keeps a missing part from passing the absence check, because indexOf
			// of a null would not find it either.
			assertNotNull(part);
			assertTrue(listeners.indexOf(part) < 0);
		}
	}

	@Test
	public void othersRecordingPlaysInLearningAndRankingIsBestFirst() throws Exception {
		// nanoTime makes the name unique, so row() cannot match a reading left on news 1303 by an
		// earlier test.
		String name = "Alice" + System.nanoTime();
		otherReading(1303, name, 4.0);
		otherReading(1303, "Bob" + System.nanoTime(), 2.0);
		ShellUserShare shell = open(signUp("listener"), 1303, 3.5);

		USRecordingsView recordings = find(shell.getWindow().getDecorView(), USRecordingsView.class);
		ListView byTime = (ListView) recordings.findViewById(R.id.usershare_list);
		MainLooper.waitFor(() -> row(byTime, name, R.id.nameView) != null);
		row(byTime, name, R.id.nameView).findViewById(R.id.playButton).performClick();
		// Reads the intent the play button started, which must open the learning screen in "old"
		// play mode for that reader's tape.
		Intent play = shadowOf(shell).getNextStartedActivity();
		assertEquals(ShellTalkLearning.class.getName(), play.getComponent().getClassName());
		assertEquals("old", play.getStringExtra("play"));
		assertEquals("tape-" + name, play.getStringExtra("mp3id"));
		assertEquals(1303, play.getLongExtra("newsid", 0));

		USTopView top = find(shell.getWindow().getDecorView(), USTopView.class);
		ListView byGrade = (ListView) top.findViewById(R.id.scoreList);
		MainLooper.waitFor(() -> byGrade.getAdapter() != null && byGrade.getAdapter().getCount() >= 2);
		// Starting at 101, which is above any hundred-point score, lets the first row pass. Each
		// later row must then not exceed the row before it.
		int last = 101;
		for (int i = 0; i < byGrade.getAdapter().getCount(); i++) {
			View row = byGrade.getAdapter().getView(i, null, byGrade);
			int score = Integer.parseInt(((TextView) row.findViewById(R.id.scoreView)).getText().toString());
			assertTrue(score <= last);
			last = score;
		}
		assertFalse(((TextView) top.findViewById(R.id.countView)).getText().toString().isEmpty());
	}

	@Test
	public void recordingsAndRankingPastOnePageShowAsTheyScroll() throws Exception {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 25; i++) {
			names.add("Reader" + i + "-" + System.nanoTime());
			// i / 10.0 is floating-point, so the scores run 1.0, 1.1, … up to 1.0 + 2.4 = 3.4.
			otherReading(1104, names.get(i), 1.0 + i / 10.0);
		}
		String me = signUp("browser");
		// opened again, both lists start from the first page they keep and page on from there
		for (int pass = 0; pass < 2; pass++) {
			View root = open(me, 1104, 3.0).getWindow().getDecorView();
			USRecordingsView byTime = find(root, USRecordingsView.class);
			// Each list is handed to UserCenterTabTest.scrollsToEndShowing together with its
			// empty-prompt view and all 25 names.
			UserCenterTabTest.scrollsToEndShowing((ListView) byTime.findViewById(R.id.usershare_list),
					byTime.findViewById(R.id.us_empty_prompt_layout), names);
			USTopView byGrade = find(root, USTopView.class);
			UserCenterTabTest.scrollsToEndShowing((ListView) byGrade.findViewById(R.id.scoreList),
					byGrade.findViewById(R.id.emptyLayout), names);
		}
	}

	@Test
	public void shareOpensChooserAndReportsOnlyTheFirstShare() throws Exception {
		String me = signUp("teller");
		ShellUserShare shell = open(me, 1301, 4.0);
		shell.findViewById(R.id.user_share_do_it).performClick();
		Intent chooser = shadowOf(shell).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The first share must reach the server as exactly one get_share entry.
		MainLooper.waitFor(() -> shares(me) == 1);

		shell.findViewById(R.id.us_fly_share).performClick();
		assertNotNull(shadowOf(shell).getNextStartedActivity());
		// a second set_share, were one sent, would reach the local server well within 2 s
		long end = System.currentTimeMillis() + 2000;
		// The wait ends when a second share appears or when 2 s have passed, whichever comes
		// first, so the next assertion sees any extra share that was sent.
		MainLooper.waitFor(() -> shares(me) > 1 || System.currentTimeMillis() > end);
		assertEquals(1, shares(me));

		// The done button of the prompt finishes the screen.
		shell.findViewById(R.id.us_fly_prompt_done).performClick();
		assertTrue(shell.isFinishing());
	}
}
