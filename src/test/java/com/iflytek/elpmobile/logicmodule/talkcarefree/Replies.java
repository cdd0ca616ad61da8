/*
 * One Replies serves one request. Data-layer requests report through its HttpCallback, which
 * forwards to it as HttpListener, and account requests call it directly as AccountListener.
 * Whichever callback fires fills a result field, and await runs the main looper until one of
 * success, failure or error is set. Tests call start once before their first request; register and
 * login build a Replies, start the account request and wait in one step.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree;

import android.app.Activity;

import com.iflytek.elpmobile.app.common.user.controller.EmailRegister;
import com.iflytek.elpmobile.app.common.user.controller.LoginRequest;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.download.NetworkUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import localserver.LocalServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the result of one request of the data layer (or of an account request), awaited
 * on the main looper, where the app's handlers answer.
 */
final class Replies implements HttpListener, AccountListener {

	/**
	 * Handed to data-layer requests; the constructor makes this object its listener.
	 */
	final HttpCallback callback = new HttpCallback();
	/**
	 * Each field is null until its kind of result arrives. message is set only by the
	 * three-argument onFailure, together with failure.
	 */
	String success, failure, message, error;

	Replies() {
		callback.setListener(this);
	}

	/** The local server, and the context and URLs the app's shells set up first. */
	static void start() {
		LocalServer.start();
		NetworkUtils.setContext(RuntimeEnvironment.getApplication());
		GlobalVariables.onInit();
	}

	Replies await() {
		// message alone never ends the wait, since it always arrives with failure. Returning this
		// lets callers read the fields on the same line.
		MainLooper.waitFor("the local server's answer", () -> success != null || failure != null || error != null);
		return this;
	}

	static Replies register(Activity activity, String email, String password) {
		Replies replies = new Replies();
		// The password is passed twice, so the confirmation always matches it.
		new EmailRegister(activity, replies).startRegister(email, password, password);
		return replies.await();
	}

	static Replies login(Activity activity, String email, String password) {
		Replies replies = new Replies();
		new LoginRequest(activity, replies).login(email, password, false);
		return replies.await();
	}

	@Override
	public void onSuccess(String tag) {
		success = tag;
	}

	@Override
	public void onFailure(String tag, int code, String msg) {
		failure = tag;
		message = msg;
	}

	@Override
	public void onError(String msg) {
		error = msg;
	}

	/**
	 * An account failure's message goes into failure, so await and the tests treat both kinds of
	 * failure alike.
	 */
	@Override
	public void onFailure(String msg) {
		failure = msg;
	}

	/**
	 * No screen is shown here, so the loading hooks do nothing.
	 */
	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}
}
