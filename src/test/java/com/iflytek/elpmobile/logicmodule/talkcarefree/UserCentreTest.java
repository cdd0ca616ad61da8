/*
 * Tests the user-centre features through the HTTP helpers and the Diector singleton: favourites
 * added, found, listed and deleted; two readers' uploads of one item ranked, listed, shared and
 * counted; and comments returned newest first. The helpers read the account from UserSession, so
 * each step sets the session name before it sends. Upload and query steps go through the share and
 * favourite methods, which run a helper, await its reply and return what it parsed. List loads go
 * through Diector, whose URL setters are called before each load and whose query methods then
 * return the parsed lists.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UCCollectionNewsHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UCTabDataHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserCollectHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TabDataInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCommentInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The learner's favourites, uploaded readings with their rank, the user-centre lists and counts,
 * and comments, through the helpers the learning, sharing and user-centre screens call.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	private Activity activity;

	@Before
	public void setUp() {
		Replies.start();
		// Diector is a singleton whose lists the tests read back, so it is reset before each test
		// to stop one test's lists reaching another.
		Diector.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Builds a form with username and newsid, then adds the extra strings as key/value pairs; for
	 * example, form("u", 1103, "type", "TopNews") gives username=u, newsid=1103 and type=TopNews.
	 * An odd number of extras makes more[i + 1] throw.
	 */
	private static RequestParams form(String user, long newsId, String... more) {
		RequestParams params = new RequestParams();
		params.put("username", user);
		params.put("newsid", String.valueOf(newsId));
		for (int i = 0; i < more.length; i += 2) {
			params.put(more[i], more[i + 1]);
		}
		return params;
	}

	/**
	 * Points a UserCollectHelper at an action code and news id for this user, posts the form,
	 * requires a success, and returns the result string the helper's JSON parser read.
	 */
	private static String favourite(int action, String user, long newsId) {
		UserSession.getInstance().setUserName(user);
		UserCollectHelper helper = new UserCollectHelper();
		helper.setUrl(action, String.valueOf(newsId));
		Replies replies = new Replies();
		helper.httpGetDate(replies.callback, form(user, newsId, "type", "TopNews"));
		assertNotNull(replies.await().success);
		return helper.getJsonHelper().getResultInfo().getResult();
	}

	@Test
	public void favouriteIsAddedFoundListedAndDeleted() {
		Replies.register(activity, "collector@example.com", "secret1");
		// Action 3005 gives "true" on the first add and "false" when the same item is added again.
		assertEquals("true", favourite(3005, "collector@example.com", 1103));
		assertEquals("false", favourite(3005, "collector@example.com", 1103));
		// Action 3007 gives "true" while the favourite exists and, after the deletion further
		// down, "false".
		assertEquals("true", favourite(3007, "collector@example.com", 1103));

		Diector.getInstance().setCollectionUrl(0);
		Replies list = new Replies();
		Diector.getInstance().loadCollectionNewsList(list.callback);
		assertEquals(UserInfoConstants.querySuccess, list.await().success);
		// The item's id in the first list entry must match the one added, proving the list holds
		// it.
		NewsInfo news = (NewsInfo) Diector.getInstance().queryCollectionNewsList().getNewsList().get(0);
		assertEquals(1103, news.getNewsId());

		Replies delete = new Replies();
		// The delete is passed the NewsInfo taken from the list.
		UCCollectionNewsHelper.getInstance().httpDeleteNews(delete.callback, news);
		assertEquals(UserInfoConstants.deleteSuccess, delete.await().success);
		assertEquals("false", favourite(3007, "collector@example.com", 1103));
	}

	/**
	 * Sets the session user, configures a UserShareHelper with the action code, item and score,
	 * and posts the params, which are null for pure queries. It waits for the reply without
	 * checking success and returns the helper so callers read its parsed JSON.
	 */
	private static UserShareHelper share(int id, String user, long newsId, double score, RequestParams params) {
		UserSession.getInstance().setUserName(user);
		UserShareHelper helper = new UserShareHelper();
		helper.setUrl(id, 0, newsId, score);
		Replies replies = new Replies();
		helper.httpGetDate(replies.callback, params);
		replies.await();
		return helper;
	}

	@Test
	public void readingsAreRankedSharedListedAndCounted() {
		Replies.register(activity, "reader.a@example.com", "secret1");
		Replies.register(activity, "reader.b@example.com", "secret1");
		// Two readers upload item 1302 with scores 3.0 and 4.5, both typed "topic_news".
		share(2016, "reader.a@example.com", 1302, 0, form("reader.a@example.com", 1302, "score", "3.0",
				"allscore", "[]", "mp3id", "snd-a", "type", "topic_news"));
		share(2016, "reader.b@example.com", 1302, 0, form("reader.b@example.com", 1302, "score", "4.5",
				"allscore", "[]", "mp3id", "snd-b", "type", "topic_news"));

		// Reader a, scoring 3.0, sees two readings and beats neither (0.0); reader b, at 4.5, has
		// 4.5 stored and beats all (1.0).
		UserCountInfo a = share(2011, "reader.a@example.com", 1302, 3.0, null).getJsonHelper().getUserCountInfo();
		assertEquals(2, a.getCounts());
		assertEquals(1, a.getTopCounts());
		assertEquals(0.0, a.getDefeatPercent(3.0), 1e-9);
		UserCountInfo b = share(2011, "reader.b@example.com", 1302, 4.5, null).getJsonHelper().getUserCountInfo();
		assertEquals(4.5, b.getExistScore(), 1e-9);
		assertEquals(1.0, b.getDefeatPercent(4.5), 1e-9);

		// The top list starts with reader b's 4.5 even when asked as reader a, and its type comes
		// back as "TopicNews", not the uploaded "topic_news".
		UserScoreInfo best = (UserScoreInfo) share(2015, "reader.a@example.com", 1302, 0, null).getJsonHelper()
				.getUserRecordingTopInfo().get(0);
		assertEquals(4.5, best.getScore(), 1e-9);
		assertEquals("TopicNews", best.getNewsType());

		// The record list is per user, so the session switches to reader b before loading.
		UserSession.getInstance().setUserName("reader.b@example.com");
		Diector.getInstance().setRecordUrl(0);
		Replies records = new Replies();
		Diector.getInstance().loadRecordNewsList(records.callback);
		assertNotNull(records.await().success);
		NewsInfo record = (NewsInfo) Diector.getInstance().queryReNewsList().getNewsList().get(0);
		assertEquals(1302, record.getNewsId());
		assertEquals("90", record.getScord());

		// Sharing the reading returns "true", and the share list then holds it with the score
		// "90".
		assertEquals("true", share(3000, "reader.b@example.com", 1302, 0, form("reader.b@example.com", 1302,
				"score", "90", "type", "TopicNews")).getJsonHelper().getResultInfo().getResult());
		Diector.getInstance().setShareUrl(0);
		Replies shares = new Replies();
		Diector.getInstance().loadShareNewsList(shares.callback);
		assertNotNull(shares.await().success);
		assertEquals("90", ((NewsInfo) Diector.getInstance().queryShNewsList().getNewsList().get(0)).getScord());

		// With the session still on reader b, the tab counts must show one reading, one share and
		// no favourites.
		TabDataInfo counts = new TabDataInfo();
		Replies tabs = new Replies();
		new UCTabDataHelper().httpGetTabNums(tabs.callback, counts);
		assertNotNull(tabs.await().success);
		assertEquals(1, counts.getRecordNum());
		assertEquals(1, counts.getShareNum());
		assertEquals(0, counts.getFavoriteNum());

		// the server refuses the counts of an account it does not know
		UserSession.getInstance().setUserName("nobody@example.com");
		// For an unknown account the helper reports no success and sets failure instead.
		Replies refused = new Replies();
		new UCTabDataHelper().httpGetTabNums(refused.callback, new TabDataInfo());
		assertNull(refused.await().success);
		assertNotNull(refused.failure);
	}

	@Test
	public void commentsAreKeptNewestFirst() {
		Replies.register(activity, "talker@example.com", "secret1");
		// Posting a comment returns "success"; after a second comment, the query must list
		// "Thanks" first.
		assertEquals("success", share(2013, "talker@example.com", 1202, 0,
				form("talker@example.com", 1202, "memo", "Nice dialogue")).getJsonHelper()
				.getUserCommentResultInfo().getResult());
		share(2013, "talker@example.com", 1202, 0, form("talker@example.com", 1202, "memo", "Thanks"));
		UserCommentInfo first = (UserCommentInfo) share(2012, "talker@example.com", 1202, 0, null).getJsonHelper()
				.getUserCommentInfos().get(0);
		assertEquals("Thanks", first.getComment());
	}
}
