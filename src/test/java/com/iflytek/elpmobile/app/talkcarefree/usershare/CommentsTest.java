/*
 * Tests the comment view of the share screen by building USCommentsView directly inside a bare
 * activity whose intent carries the news id. Comments are seeded with set_remark, and new ones are
 * sent through the view's edit box and button. shows renders each data row through the adapter and
 * compares its commentView text. Paging reuses UserCenterTabTest.scrollsToEndShowing, and tearDown
 * signs out so the next test starts with no session.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.usercenter.UcFixture;
import com.iflytek.elpmobile.app.talkcarefree.usercenter.UserCenterTabTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The comments tab of the score-sharing screen: the news' comments listed, page after page as the
 * list scrolls, then one written and sent, after which the list shows it, and so does the comment
 * list opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	@After
	public void tearDown() {
		UcFixture.signOut();
	}

	@Test
	public void commentsAreListedThenOneIsWrittenAndSent() throws Exception {
		// The host's intent carries newsid 1202 as a long, the same news the comment below is
		// seeded on.
		Activity host = Robolectric.buildActivity(Activity.class, new Intent().putExtra("newsid", 1202L)).setup().get();
		String user = UcFixture.signUp(host, "commenter");
		// nanoTime keeps comment texts unique across tests sharing one server, so a match can only
		// be this test's comment.
		String first = "First " + System.nanoTime();
		UcFixture.call("action=set_remark", "username", user, "newsid", "1202", "memo", first);

		USCommentsView view = new USCommentsView(host, null);
		ListView list = (ListView) view.findViewById(R.id.usershare_list);
		MainLooper.waitFor(() -> shows(list, first));

		String mine = "Mine " + System.nanoTime();
		((EditText) view.findViewById(R.id.send_comment_edit)).setText(mine);
		view.findViewById(R.id.send_comment_btn).performClick();
		MainLooper.waitFor(() -> "发表成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The edit box must be empty after sending; the text must then show in this list and in a
		// second view built afresh.
		assertEquals("", ((EditText) view.findViewById(R.id.send_comment_edit)).getText().toString());
		MainLooper.waitFor(() -> shows(list, mine));
		ListView again = (ListView) new USCommentsView(host, null).findViewById(R.id.usershare_list);
		MainLooper.waitFor(() -> shows(again, mine));
	}

	@Test
	public void commentsPastOnePageShowAsTheListScrolls() {
		Activity host = Robolectric.buildActivity(Activity.class, new Intent().putExtra("newsid", 1204L)).setup().get();
		String user = UcFixture.signUp(host, "talker");
		List<String> comments = new ArrayList<String>();
		// 45 comments are more than one page, so the scroll check must load further pages to find
		// every one.
		for (int i = 0; i < 45; i++) {
			comments.add("Comment " + i + " " + System.nanoTime());
			UcFixture.call("action=set_remark", "username", user, "newsid", "1204", "memo", comments.get(i));
		}
		USCommentsView view = new USCommentsView(host, null);
		ListView list = (ListView) view.findViewById(R.id.usershare_list);
		View empty = view.findViewById(R.id.us_empty_prompt_layout);
		UserCenterTabTest.scrollsToEndShowing(list, empty, comments);

		// one more sent: the list loads again from its first page, and pages on as before
		String mine = "Mine " + System.nanoTime();
		// The sent comment joins the expected texts, so after the reload old and new comments
		// alike must each show exactly once.
		comments.add(mine);
		((EditText) view.findViewById(R.id.send_comment_edit)).setText(mine);
		view.findViewById(R.id.send_comment_btn).performClick();
		MainLooper.waitFor(() -> shows(list, mine));
		UserCenterTabTest.scrollsToEndShowing(list, empty, comments);
	}

	/** Whether a row of the comment list shows the comment given. */
	private static boolean shows(ListView list, String comment) {
		// Only positions before the footers are read, since a footer row has no commentView to
		// read.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (comment.equals(((TextView) row.findViewById(R.id.commentView)).getText().toString())) {
				return true;
			}
		}
		return false;
	}
}
