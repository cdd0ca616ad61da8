/*
 * Exercises the user-centre screen end to end against the local server. Accounts and data are
 * seeded through UcFixture, the screen is built with Robolectric, and assertions read both views
 * and the server's state. Helpers find views by text, lay lists out at a fixed 480 by 800 so their
 * rows exist as children, tap gallery tabs and delete favourites. The share tests reuse
 * scrollsToEndShowing. Screens opened are recorded, so tearDown can unregister them from AppModule
 * and sign out, keeping each test's events and database apart.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.app.talkcarefree.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.login.ShellLoginFrame;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.app.talkcarefree.maintabframe.ShellMainTabFrame;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.markupartist.android.widget.HeadImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user-centre tab against the local server: the header with the name and the four counts,
 * the lists of records, shares and favourites, the profile edited through its dialogs, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTabTest {

	/** The screens opened; after each test they hear no more events, as when closed. */
	private static final List<ShellUserCenter> opened = new ArrayList<ShellUserCenter>();

	@After
	public void tearDown() {
		for (ShellUserCenter screen : opened) {
			AppModule.getInstance().unregisterEventListener(screen);
		}
		opened.clear();
		UcFixture.signOut();
	}

	/** A new learner named Lily with one reading, one share and one favourite on the server. */
	private static String learner() {
		// Sign-up needs some activity as its context, so a bare Activity is used and the user
		// centre is opened later as its own screen.
		String me = UcFixture.signUp(Robolectric.buildActivity(Activity.class).setup().get(), "learner");
		UcFixture.call("action=modify", "username", me, "key", "name", "value", "Lily");
		// One reading (1102), one share (1201) and one favourite (1103), so each count in the
		// header is 1.
		UcFixture.call("action=set_tape", "username", me, "newsid", "1102", "score", "4.5", "allscore", "[]",
				"mp3id", "m1", "type", "topic_news");
		UcFixture.call("action=set_share", "username", me, "newsid", "1201", "score", "80", "type", "MorningNews");
		UcFixture.call("action=set_favorite", "username", me, "newsid", "1103", "type", "TopNews");
		return me;
	}

	static View findText(View root, String text) {
		return Views.find(root, Views.text(text));
	}

	private static ShellUserCenter open() {
		ShellUserCenter shell = Robolectric.buildActivity(ShellUserCenter.class).setup().get();
		opened.add(shell);
		// The tips tab label appearing is taken as the sign that the screen's tabs are built.
		MainLooper.waitFor(() -> findText(shell.getWindow().getDecorView(), shell.getString(R.string.uc_title_tips)) != null);
		return shell;
	}

	/** Taps the tab of the gallery whose label is the string given. */
	private static void tab(ShellUserCenter shell, int label) {
		((View) findText(shell.getWindow().getDecorView(), shell.getString(label)).getParent()).performClick();
		// Idling the main looper runs the work posted by the tab switch before the caller inspects
		// the list it shows.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The list laid out, so that its rows stand in it as on a screen. */
	private static View row(ListView list, String title) {
		// A ListView creates child rows only during layout, so without measure and layout
		// getChildCount stays 0. At 800 pixels high, only the rows that fit become children.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Returns the first laid-out row holding the text. scrollsToEndShowing calls this with
			// an empty title only for its layout and ignores the result.
			if (findText(list.getChildAt(i), title) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void headerShowsNameAndCountsOrLogin() {
		learner();
		ShellUserCenter shell = open();
		TextView name = (TextView) shell.findViewById(R.id.uc_frag_user_name);
		// The name comes from learner's modify call, so its appearance shows the profile has
		// loaded from the server.
		MainLooper.waitFor(() -> "Lily".equals(name.getText().toString()));
		View root = shell.getWindow().getDecorView();
		MainLooper.waitFor(() -> findText(root, shell.getString(R.string.uc_title_favorite)) != null);
		// Each count label's parent holds the number in a child with id 1; all three must read 1.
		for (int id : new int[] { R.string.uc_title_record, R.string.uc_title_share, R.string.uc_title_favorite }) {
			View label = findText(root, shell.getString(id));
			assertEquals("1", ((TextView) ((ViewGroup) label.getParent()).findViewById(1)).getText().toString());
		}

		// After signOut, a new screen shows the guest text in the name view, and tapping it must
		// start the login frame.
		UcFixture.signOut();
		ShellUserCenter guest = open();
		TextView login = (TextView) guest.findViewById(R.id.uc_frag_user_name);
		assertEquals("请登录", login.getText().toString());
		login.performClick();
		assertEquals(ShellLoginFrame.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordOpensLearningAndFavouriteIsDeletedOnLongPress() throws Exception {
		String me = learner();
		ShellUserCenter shell = open();
		ListView records = (ListView) shell.findViewById(R.id.list);
		// The row appears only after the records request returns; clicking it must start learning
		// with news id 1102, the id of the seeded reading.
		MainLooper.waitFor(() -> row(records, "Asking for directions") != null);
		row(records, "Asking for directions").performClick();
		Intent learn = shadowOf(shell).getNextStartedActivity();
		assertEquals(ShellTalkLearning.class.getName(), learn.getComponent().getClassName());
		assertEquals(1102, learn.getLongExtra("newsid", 0));

		tab(shell, R.string.uc_title_favorite);
		ListView favourites = (ListView) shell.findViewById(R.id.lvRecords);
		// Deleting the only favourite must leave 0 rows, and the server's favourite list for the
		// user must then be empty too.
		deletes(favourites, "City builds its first solar bus stop", 0);
		assertEquals(0, UcFixture.call("action=get_favorite&email=" + me + "&from=0").getJSONArray("result").length());
	}

	@Test
	public void emptyListsShowTheUploadsAndSharesThatEventsAnnounce() {
		String me = UcFixture.signUp(Robolectric.buildActivity(Activity.class).setup().get(), "newcomer");
		ShellUserCenter shell = open();
		ListView records = (ListView) shell.findViewById(R.id.list);
		// A new account has no records or shares, so both empty texts must show before any event.
		MainLooper.waitFor(() -> shell.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
		tab(shell, R.string.uc_title_share);
		ListView shares = (ListView) shell.findViewById(R.id.share_list);
		MainLooper.waitFor(() -> shell.findViewById(R.id.share_news_log_empty).getVisibility() == View.VISIBLE);

		// as the score screen and the lesson announce an upload and a share
		UcFixture.call("action=set_tape", "username", me, "newsid", "1102", "score", "4.5", "allscore", "[]",
				"mp3id", "m1", "type", "topic_news");
		UcFixture.call("action=set_share", "username", me, "newsid", "1203", "score", "80", "type", "TopNews");
		// 5002 and 5003 are the events scrollsEveryList pairs with the records and share lists.
		// After them, both lists must show what was just seeded on the server.
		AppModule.getInstance().dispatchEvent(shell, 5002, null);
		AppModule.getInstance().dispatchEvent(shell, 5003, null);
		MainLooper.waitFor(() -> row(shares, "Old library reopens after two years of repairs") != null);
		MainLooper.waitFor(() -> row(records, "Asking for directions") != null);

		// a second upload of that day, while the list has a row
		UcFixture.call("action=set_tape", "username", me, "newsid", "1103", "score", "4.0", "allscore", "[]",
				"mp3id", "m2", "type", "normal_news");
		AppModule.getInstance().dispatchEvent(shell, 5002, null);
		MainLooper.waitFor(() -> row(records, "City builds its first solar bus stop") != null);
		// 3 rows: the tag_time row at index 0, checked next, and the two readings. A same-day
		// second upload adds no second tag_time row.
		assertEquals(3, records.getAdapter().getCount());
		assertEquals("tag_time", ((NewsInfo) records.getAdapter().getItem(0)).getType());
		assertEquals(View.GONE, shell.findViewById(R.id.txtEmpty).getVisibility());
	}

	/**
	 * Scrolls the list to its footer, as a learner does, until the footer shows the end text, and
	 * checks that the rows show every title once, with one footer, and that the empty text is not
	 * shown over them.
	 */
	public static void scrollsToEndShowing(ListView list, View empty, List<String> titles) {
		// Once a footer exists, the adapter's last position gives the footer's own view. Its text
		// is then watched for the end text.
		MainLooper.waitFor(() -> list.getFooterViewsCount() > 0);
		TextView footer = (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
		// Each round selects the last position, lays the list out so the footer is a child, and
		// reports an idle scroll state to the list's listener, as when a learner stops at the
		// bottom. Rounds repeat until the footer reads the end text, so a list that stopped paging
		// never ends the wait.
		MainLooper.waitFor(() -> {
			list.setSelection(list.getCount() - 1);
			row(list, ""); // lays the list out with the footer in view
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			return "当前已是最后一条记录！".equals(footer.getText().toString());
		});
		List<String> shown = new ArrayList<String>();
		// Every adapter position, footer included, is rendered afresh through getView, and each
		// TextView's text is collected. The predicate never matches; it only visits.
		for (int i = 0; i < list.getCount(); i++) {
			Views.find(list.getAdapter().getView(i, null, list), v -> {
				if (v instanceof TextView) {
					shown.add(((TextView) v).getText().toString());
				}
				return false;
			});
		}
		for (String title : titles) {
			// Each expected title must appear exactly once: 0 means a page was lost, 2 means a
			// page was added twice.
			assertEquals(title, 1, Collections.frequency(shown, title));
		}
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(1, list.getFooterViewsCount());
	}

	/** A new learner with count readings, shares and favourites of the news 1001 on; their titles. */
	private static List<String> readerWith(int count) throws Exception {
		String me = UcFixture.signUp(Robolectric.buildActivity(Activity.class).setup().get(), "reader");
		// the news of the day the dates leave out, which no other test reads
		for (int id = 1001; id <= 1000 + count; id++) {
			String news = String.valueOf(id);
			UcFixture.call("action=set_tape", "username", me, "newsid", news, "score", "4.5", "allscore", "[]",
					"mp3id", "m" + id, "type", "topic_news");
			UcFixture.call("action=set_share", "username", me, "newsid", news, "score", "80", "type", "MorningNews");
			UcFixture.call("action=set_favorite", "username", me, "newsid", news, "type", "TopNews");
		}
		List<String> titles = new ArrayList<String>();
		// Expected titles are read back from the server in pages of 20 (from=0, then from=20 for
		// 22 items), so the lists are compared with what the server itself names.
		for (int from = 0; from < count; from += 20) {
			JSONArray page = UcFixture.call("action=get_favorite&email=" + me + "&from=" + from).getJSONArray("result");
			for (int i = 0; i < page.length(); i++) {
				titles.add(page.getJSONObject(i).getString("title"));
			}
		}
		// Fails early unless the server's pages returned exactly count favourites.
		assertEquals(count, titles.size());
		return titles;
	}

	/**
	 * Scrolls the user centre's records, shares and favourites each to its end; when announced,
	 * each list is first told of a change, as an upload, a share and a favourite tell it.
	 */
	private static void scrollsEveryList(ShellUserCenter shell, List<String> titles, boolean announced) {
		// Each row holds a tab label, the list's id, its empty view's id, and the event that tells
		// that list of a change.
		int[][] lists = { { R.string.uc_title_record, R.id.list, R.id.txtEmpty, 5002 },
				{ R.string.uc_title_share, R.id.share_list, R.id.share_news_log_empty, 5003 },
				{ R.string.uc_title_favorite, R.id.lvRecords, R.id.txtRecordEmpty, 5004 } };
		for (int[] list : lists) {
			// The tab is tapped first, so the list scrolled is the one on screen when the event
			// arrives.
			tab(shell, list[0]);
			if (announced) {
				AppModule.getInstance().dispatchEvent(shell, list[3], null);
			}
			scrollsToEndShowing((ListView) shell.findViewById(list[1]), shell.findViewById(list[2]), titles);
		}
	}

	@Test
	public void listsOfMoreThanOnePageShowEveryItemAsTheyScroll() throws Exception {
		// 22 items span two pages of 20, so each list must load a second page to show them all.
		List<String> titles = readerWith(22);
		ShellUserCenter shell = open();
		scrollsEveryList(shell, titles, false);
		// told of a change, each list loads again from its first page
		scrollsEveryList(shell, titles, true);
		// opened again, each list shows its first page from its cache
		scrollsEveryList(open(), titles, false);
	}

	@Test
	public void deletedFavouritesLeaveEveryOtherRow() throws Exception {
		List<String> titles = readerWith(22);
		ShellUserCenter shell = open();
		tab(shell, R.string.uc_title_favorite);
		ListView favourites = (ListView) shell.findViewById(R.id.lvRecords);
		View empty = shell.findViewById(R.id.txtRecordEmpty);
		// the first row, then, once the list has been scrolled to its end, the last
		deletes(favourites, titles.remove(0), 19);
		scrollsToEndShowing(favourites, empty, titles);
		deletes(favourites, titles.remove(titles.size() - 1), 20);
		scrollsToEndShowing(favourites, empty, titles);
	}

	/** Long-presses the favourite shown with the title given, confirms, and waits for the rows left. */
	private static void deletes(ListView favourites, String title, int rowsLeft) {
		MainLooper.waitFor(() -> row(favourites, title) != null);
		// performLongClick must return true, i.e. the row handles the long press;
		// android.R.id.button1 is then the confirm dialog's positive button.
		assertTrue(row(favourites, title).performLongClick());
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		// The footer is left out of the count, so the wait ends only once the row itself is gone.
		MainLooper.waitFor(() -> favourites.getCount() - favourites.getFooterViewsCount() == rowsLeft);
	}

	/** The page after the 20th item comes back empty. */
	@Test
	public void listsOfExactlyOnePageShowTheirEndText() throws Exception {
		// Exactly 20 items fill one page, so the end text can show only after the request for a
		// second page comes back empty.
		List<String> titles = readerWith(20);
		scrollsEveryList(open(), titles, false);
	}

	@Test
	public void profileIsEditedThroughItsDialogsThenLogoutOpensLogin() throws Exception {
		String me = learner();
		ShellUserCenter shell = open();
		// The tips tab holds the profile form; its name field must show the name learner set on
		// the server.
		tab(shell, R.string.uc_title_tips);
		TextView gender = (TextView) shell.findViewById(R.id.user_gender);
		MainLooper.waitFor(() -> "Lily".equals(((TextView) shell.findViewById(R.id.user_name)).getText().toString()));

		shell.findViewById(R.id.user_phone_button).performClick();
		// user_phone_button opens the gender choices, and the second choice is picked. Both the
		// gender text and the server's sex field must then hold that choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		MainLooper.waitFor(() -> "女".equals(gender.getText().toString()));
		assertEquals("女", UcFixture.call("action=get_userinfo&username=" + me + "&token=").getString("sex"));

		shell.findViewById(R.id.user_logout_button).performClick();
		// Confirming logout must clear the login flag at once, with no wait, and start the login
		// frame.
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertFalse(GlobalVariables.IsLogin());
		assertEquals(ShellLoginFrame.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void avatarIsPickedCroppedShownAndUploaded() throws Exception {
		String me = learner();
		// the tab's results reach the main tab frame, its parent, which crops the picture
		ShellMainTabFrame tabFrame = Robolectric.buildActivity(ShellMainTabFrame.class).setup().get();
		// The parent is set while the activity is only created, before setup. Pick requests are
		// then read from tabFrame's shadow, and results are fed through it.
		ActivityController<ShellUserCenter> controller = Robolectric.buildActivity(ShellUserCenter.class);
		shadowOf(controller.get()).setParent(tabFrame);
		ShellUserCenter shell = controller.setup().get();
		MainLooper.waitFor(() -> findText(shell.getWindow().getDecorView(), shell.getString(R.string.uc_title_tips)) != null);

		shell.findViewById(R.id.mh_account_profile_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(tabFrame).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// An 80 by 80 PNG is written to the cache directory, and its file Uri is returned as the
		// picked image; pressing save must then upload it.
		File photo = new File(shell.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(tabFrame).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
		// The wait ends once the server's headimage no longer reads as the text null, i.e. after
		// the upload; the profile icon must then hold a drawable.
		MainLooper.waitFor(() -> !"null".equals(UcFixture.call("action=get_userinfo&username=" + me + "&token=").optString("headimage")));
		assertNotNull(((HeadImageView) shell.findViewById(R.id.mh_account_profile_icon)).getDrawable());
	}
}
