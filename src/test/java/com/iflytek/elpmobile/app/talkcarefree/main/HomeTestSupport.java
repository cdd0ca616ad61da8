/*
 * Shared by the home tests. freshStart starts the local server and resets the app's static store.
 * The JSON helpers read the same endpoints the app calls, so tests can compare the screen with the
 * server's own data. findText and tap drive views by their text.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import com.iflytek.elpmobile.app.talkcarefree.Views;

import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.SQLiteHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import localserver.LocalServer;

/**
 * Helpers of the home-area tests: asks the local server what it serves and finds views by their
 * text.
 */
public final class HomeTestSupport {

	/**
	 * Base of the news endpoints; dates() and news() append the script names to it.
	 */
	public static final String NEWS_URL = "http://service.example:8010/news/";

	private HomeTestSupport() {
	}

	/**
	 * Starts the local server and gives the app a fresh data store: the store's statics outlive
	 * the application of an earlier test.
	 */
	public static void freshStart() {
		LocalServer.start();
		NetworkUtils.setContext(RuntimeEnvironment.getApplication());
		SQLiteHelper.close();
		Diector.reset();
	}

	/** GETs a URL of the local server and parses the reply. */
	public static JSONObject get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read blocks until at least one byte arrives or returns -1 at the end, so the loop ends
		// only at end of stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		// The whole body is decoded as UTF-8 before parsing; a reply that is not a JSON object
		// throws JSONException.
		return new JSONObject(out.toString("UTF-8"));
	}

	/** The server's publish dates, oldest first. */
	public static JSONArray dates() throws Exception {
		return get(NEWS_URL + "get_date.php").getJSONArray("result");
	}

	/** The server's news items of one date. */
	public static JSONArray news(String date) throws Exception {
		Object result = get(NEWS_URL + "get_news.php?action=list&date=" + date).get("result");
		// The result may be an array or a string holding an array; both become a JSONArray, and
		// any other type fails the cast.
		return result instanceof JSONArray ? (JSONArray) result : new JSONArray((String) result);
	}

	/** The first shown TextView under root whose text is the given one, or null. */
	public static TextView findText(View root, String text) {
		// The isShown check skips matching views that are hidden themselves or sit in a hidden
		// parent.
		return (TextView) Views.find(root, Views.text(text).and(View::isShown));
	}

	/** Clicks the view, or the nearest parent that takes clicks. */
	public static void tap(View view) {
		View target = view;
		// Stops at the top of the view tree; if nothing on the way has a listener, the topmost
		// view still gets performClick.
		while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		target.performClick();
	}
}
