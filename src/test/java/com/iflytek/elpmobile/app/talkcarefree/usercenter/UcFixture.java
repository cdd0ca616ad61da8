/*
 * Shared setup for the user-centre and share tests. It resets the app's global session, cached
 * user info and data-layer singletons. It then registers a new account through the app's own
 * EmailRegister, so the app ends up logged in. It also talks to user.php directly over HTTP, to
 * seed or read server data without the UI. call relies on the server that signUp starts, and
 * signOut undoes signUp's global state after each test.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.app.Activity;

import com.iflytek.elpmobile.app.common.user.controller.EmailRegister;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.SQLiteHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import localserver.LocalServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Test helper of the user-centre and share tests: the local server, a new account signed up (and
 * so signed in) through the app's own register request, and plain calls of user.php to seed and
 * check what the server holds.
 */
public final class UcFixture {

	/**
	 * The query passed to call is appended straight after the trailing question mark.
	 */
	private static final String USER_PHP = "http://service.example:8010/news/user/user.php?";

	private UcFixture() {
	}

	/** Starts the server, forgets the last test's session and caches, and signs up a new user. */
	public static String signUp(Activity activity, String name) {
		LocalServer.start();
		NetworkUtils.setContext(RuntimeEnvironment.getApplication());
		// Every reset comes before registering, so the new account is not mixed with the previous
		// test's session, cached user info or Diector state.
		GlobalVariables.onInit();
		UserSession.getInstance().clear();
		BaseGlobalVariables.setUserInfor(null);
		Diector.reset();
		String email = name + System.nanoTime() + "@example.com";
		// Every callback is ignored; success is awaited instead through the login flag, and the
		// method returns only once it is set.
		new EmailRegister(activity, new AccountListener() {
			public void showLoading() {
			}
			public void hideLoading() {
			}
			public void onSuccess(String msg) {
			}
			public void onError(String msg) {
			}
			public void onFailure(String msg) {
			}
		}).startRegister(email, "secret1", "secret1");
		MainLooper.waitFor(() -> GlobalVariables.IsLogin());
		return email;
	}

	/**
	 * Leaves no session, open database or data layer behind for the tests that follow: the next
	 * Diector.getInstance() builds its tables in that test's own storage.
	 */
	public static void signOut() {
		UserSession.getInstance().clear();
		BaseGlobalVariables.setUserInfor(null);
		// The database is closed before the singleton is dropped, so the next test gets no helper
		// bound to old storage.
		SQLiteHelper.close();
		try {
			// Diector's private static sDiector is set to null by reflection; a missing or
			// inaccessible field surfaces as IllegalStateException rather than leaving a stale
			// instance.
			java.lang.reflect.Field instance = Diector.class.getDeclaredField("sDiector");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** user.php with the query given; the pairs of form, when any, are POSTed. */
	public static JSONObject call(String query, String... form) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(USER_PHP + query).openConnection();
			// With no form pairs the request is a plain GET; with pairs, setDoOutput turns it into
			// a POST whose body is the pairs joined as name=value with & between them.
			if (form.length > 0) {
				StringBuilder body = new StringBuilder();
				for (int i = 0; i < form.length; i += 2) {
					body.append(i == 0 ? "" : "&").append(form[i]).append('=')
							.append(URLEncoder.encode(form[i + 1], "UTF-8"));
				}
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = con.getOutputStream()) {
					out.write(body.toString().getBytes("UTF-8"));
				}
			}
			// The whole response is buffered and must parse as one JSON object. Any I/O failure,
			// error status or JSON failure becomes IllegalStateException.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = con.getInputStream()) {
				in.transferTo(bytes);
			}
			return new JSONObject(bytes.toString("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
