/*
 * Saves the same user's score for one news twice through Diector, then drops Diector's state and
 * reads the row back, so the values can only come from the SQLite table. UserScoreHelper then
 * reads and sets the upload flag of that same row. The row is keyed by the user name and the news
 * id that both the read and the flag calls pass.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.SQLiteHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.UserScoreHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The learning page's own score of a news, kept in the SQLite score table through Diector (as
 * BaseLearningPage saves it) and read back after the memory copy is gone; the share screen then
 * marks it uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalScoreStoreTest {

	@Test
	public void aSavedScoreOutlivesTheMemoryCopyAndIsMarkedUploaded() {
		NetworkUtils.setContext(RuntimeEnvironment.getApplication());
		// Closes the database helper and resets Diector before saving, so the test starts with no
		// helper and no memory copy left open by another test.
		SQLiteHelper.close();
		Diector.reset();
		UserScoreInfo score = new UserScoreInfo();
		score.setUserName("learner@example.com");
		score.setNewsId(1103);
		score.setScore(4.2);
		score.setAllScore("[4.2]");
		score.setMp3Id("snd-1");
		Diector.getInstance().setLocalUserInfo(score, "TopNews");
		// Same user and news id, with a new score and mp3 id: the reads below expect 4.6 and
		// "snd-2", so the second save must replace the first rather than sit beside it.
		score.setScore(4.6);
		score.setMp3Id("snd-2");
		Diector.getInstance().setLocalUserInfo(score, "TopNews");

		// After this reset Diector keeps no memory copy, so getLocalUserInfo has to load the row
		// from the table.
		Diector.reset();
		UserScoreInfo back = Diector.getInstance().getLocalUserInfo(1103, "learner@example.com");
		assertEquals(4.6, back.getScore(), 1e-9);
		assertEquals("snd-2", back.getMp3Id());
		// The type string handed to setLocalUserInfo is kept with the row and comes back as the
		// news type.
		assertEquals("TopNews", back.getNewsType());

		UserScoreHelper helper = new UserScoreHelper();
		// A saved score starts with the flag at 0. updateIsUpLoad returns true once it has written
		// 1, and the next read sees that 1.
		assertEquals(0, helper.getIsUpLoad("learner@example.com", 1103L));
		assertTrue(helper.updateIsUpLoad("learner@example.com", 1103L, 1));
		assertEquals(1, helper.getIsUpLoad("learner@example.com", 1103L));
	}
}
