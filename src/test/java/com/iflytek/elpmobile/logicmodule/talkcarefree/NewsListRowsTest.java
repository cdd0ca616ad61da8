package com.iflytek.elpmobile.logicmodule.talkcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.GroupNewsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's news list: a day's news from the local server shown in rows under coloured
 * section tags, and a tap on a row opening its lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListRowsTest {

	@Test
	public void rowsShowTheSectionsAndATapOpensTheLesson() {
		Replies.start();
		Diector.reset();
		Replies day = new Replies();
		Diector.getInstance().loadNewsList("2014-03-03", day.callback);
		assertNotNull(day.await().success);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GroupNewsAdapter adapter = new GroupNewsAdapter(activity);
		adapter.setList(Diector.getInstance().queryNewsList("2014-03-03").getNewsList());
		FrameLayout parent = new FrameLayout(activity);

		assertEquals("Talk Show", text(adapter.getView(0, null, parent), R.id.tag_first));
		assertEquals("Asking for directions", text(adapter.getView(1, null, parent), R.id.topic_title));
		assertEquals("Morning Buzz", text(adapter.getView(2, null, parent), R.id.tag_first));
		assertEquals("Top News", text(adapter.getView(4, null, parent), R.id.tag_first));
		View top = adapter.getView(5, null, parent);
		assertEquals("Science", text(top, R.id.top_category));
		View normal = adapter.getView(6, null, parent);
		assertEquals("Local runners finish spring race in the rain", text(normal, R.id.noimage_title));

		normal.findViewById(R.id.noimage_news_item).performClick();
		Intent lesson = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShellTalkLearning.class.getName(), lesson.getComponent().getClassName());
		assertEquals(1104L, lesson.getLongExtra("newsid", 0));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
