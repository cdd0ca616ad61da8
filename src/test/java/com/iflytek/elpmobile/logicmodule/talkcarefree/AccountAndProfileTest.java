/*
 * Checks e-mail accounts and the profile kept for them. Registration must accept an address only
 * once. Login must refuse a wrong password or an unknown address and, on success, fill UserSession
 * with the name and a 32-character key. Sex and levels posted by two separate helpers must come
 * back together in one query, and a password change must need the old password. Each request hands
 * a fresh Replies' callback to a helper, then blocks in await and reads success, error or message
 * from it.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserLevelHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Accounts by e-mail (EmailRegister, LoginRequest) and the profile the user centre and the level
 * wizard change (UserInforManagelHelper, UserLevelHelper), against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndProfileTest {

	private Activity activity;

	@Before
	public void setUp() {
		Replies.start();
		// Robolectric builds an Activity and runs it through its lifecycle, giving register and
		// login a context.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void registersAnEmailOnceAndLogsInOnlyWithItsPassword() {
		assertNull(Replies.register(activity, "learner@example.com", "secret1").error);
		// A second registration of the same address fails even with a different password; the
		// expected error text is compared literally.
		assertEquals("该邮箱已被注册", Replies.register(activity, "learner@example.com", "secret2").error);
		// A wrong password for a known address must give a different error from an unknown
		// address, which the next line checks.
		assertEquals("密码错误", Replies.login(activity, "learner@example.com", "secret2").error);
		assertEquals("该邮箱未注册", Replies.login(activity, "nobody@example.com", "secret1").error);

		Replies login = Replies.login(activity, "learner@example.com", "secret1");
		assertNull(login.error);
		assertEquals("learner@example.com", UserSession.getInstance().getUserName());
		// Only the key's length is checked, since its value differs on each login.
		assertEquals(32, UserSession.getInstance().getSessionKey().length());
	}

	@Test
	public void profileAndLevelsAreKeptAndThePasswordNeedsTheOldOne() {
		Replies.register(activity, "profile@example.com", "secret1");
		// Neither info nor the bundles carry an e-mail, so the account is named only here, and the
		// query later expects this address back in info.getEmail().
		UserSession.getInstance().setUserName("profile@example.com");
		UserInforManagelHelper helper = UserInforManagelHelper.getInstance();
		UserInfo info = new UserInfo();

		Bundle sex = new Bundle();
		sex.putString("sex", "女");
		Replies set = new Replies();
		// The bundle holds only the sex key, and info stays empty here because the query later
		// fills this same instance.
		helper.httpPostUserInfor(info, sex, set.callback);
		assertEquals(UserInfoConstants.setAction, set.await().success);

		// A separate UserInfo carries the name and both levels; the query below must see them
		// beside the sex, so neither write may overwrite the other's fields.
		UserInfo level = new UserInfo();
		level.setUserName("Lily");
		level.setCurrentLevel(2);
		level.setTargetLevel(4);
		UserLevelHelper levelHelper = new UserLevelHelper();
		// The level helper is given its URL before it posts.
		levelHelper.setUrl("http://service.example:8010/news/");
		Replies levels = new Replies();
		levelHelper.httpPostUserLevel(level, levels.callback);
		assertEquals(UserInfoConstants.setAction, levels.await().success);

		Replies get = new Replies();
		// The query writes its answer into the info passed in, so the assertions that follow read
		// that object.
		helper.httpGetUserInfor(info, get.callback);
		assertEquals(UserInfoConstants.queryAction, get.await().success);
		assertEquals("Lily", info.getUserName());
		assertEquals("女", info.getSex());
		assertEquals(2, info.getCurrentLevel());
		assertEquals(4, info.getTargetLevel());
		assertEquals("profile@example.com", info.getEmail());

		Bundle wrong = new Bundle();
		// A wrong original password must fail with a message, not a success.
		wrong.putString("orginal_password", "secret9");
		wrong.putString("new_password", "secret3");
		Replies pwd = new Replies();
		helper.httpChangeUserPassword(info, wrong, pwd.callback);
		assertEquals("原密码错误", pwd.await().message);

		Bundle right = new Bundle();
		right.putString("orginal_password", "secret1");
		// The new password holds '&', a space and '#', which carry meaning in URLs and forms, so
		// the login below shows it survived encoding intact.
		right.putString("new_password", "se&cret #3");
		Replies changed = new Replies();
		helper.httpChangeUserPassword(info, right, changed.callback);
		assertNotNull(changed.await().success);
		assertNull(Replies.login(activity, "profile@example.com", "se&cret #3").error);
	}
}
