/*
 * Each test starts the local server, resets Diector, issues a request with a Replies callback and
 * waits on the main looper before reading what Diector kept. The section test flattens the day's
 * list into header types and "newsType newsId" strings, so one equality check covers both the
 * grouping and the order.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab's calendar and news list: the dates and one day's news, grouped into the Talk
 * Show, Morning Buzz and Top News sections, through Diector as the home screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLoadingTest {

	@Before
	public void setUp() {
		// The server, context and URLs must be in place before any request. The reset means no
		// dates or news lists carry over from an earlier test.
		Replies.start();
		Diector.reset();
	}

	@Test
	public void loadsTheDatesAndADaysNewsBySection() {
		Replies dates = new Replies();
		// httpGetDate returning true only means the request went out. The list is read after
		// await, because the answer is handled on the main looper.
		assertTrue(Diector.getInstance().getDateManager().httpGetDate(dates.callback));
		assertNotNull(dates.await().success);
		List infos = Diector.getInstance().getDateManager().getDateInfoList();
		// The last date in the list is expected to be 2014-03-05, one day after the day whose news
		// is loaded below.
		assertEquals("2014-03-05", ((DateInfo) infos.get(infos.size() - 1)).getText());

		Replies day = new Replies();
		Diector.getInstance().loadNewsList("2014-03-04", day.callback);
		assertNotNull(day.await().success);
		List news = Diector.getInstance().queryNewsList("2014-03-04").getNewsList();
		List<String> shown = new ArrayList<String>();
		for (Object item : news) {
			NewsInfo info = (NewsInfo) item;
			// Section headers are NewsInfo items whose type starts with "tag_" and are recorded by
			// that type. For example, the item at index 1 records as "TopicNews 1202".
			shown.add(info.getType().startsWith("tag_") ? info.getType() : info.getNewsType() + " " + info.getNewsId());
		}
		// The expected order puts Talk Show (tag_topic) first, then Morning Buzz, then Top News,
		// which holds both TopNews 1203 and NormalNews 1204. So index 5 is TopNews 1203.
		assertEquals(Arrays.asList("tag_topic", "TopicNews 1202", "tag_morning", "MorningNews 1201", "tag_top",
				"TopNews 1203", "NormalNews 1204"), shown);
		assertEquals("Old library reopens after two years of repairs", ((NewsInfo) news.get(5)).getTitle());
		// Index 1 (TopicNews 1202) gets a full image path ending in its image name. Index 3
		// (MorningNews 1201) has no image, and its first path is expected to be "" rather than
		// null.
		assertTrue(((NewsInfo) news.get(1)).getImagePath()[0].endsWith("/images/1202_1.png"));
		assertEquals("", ((NewsInfo) news.get(3)).getImagePath()[0]);
	}

	@Test
	public void aDayWithoutNewsIsAFailure() {
		Replies day = new Replies();
		Diector.getInstance().loadNewsList("2014-02-01", day.callback);
		// A day with no news reports through onFailure, and queryNewsList then gives an empty
		// list, not null.
		assertNotNull(day.await().failure);
		assertTrue(Diector.getInstance().queryNewsList("2014-02-01").isEmpty());
	}
}
