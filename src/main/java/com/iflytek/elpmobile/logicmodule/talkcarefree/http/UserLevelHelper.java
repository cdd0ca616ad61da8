/*
 * Queries and sets a user's level on the server through POST requests over one shared
 * AsyncHttpClient, and turns the JSON replies into UserInfo updates and HttpCallback
 * notifications. httpGetUserLevel and httpPostUserLevel each store the caller's callback in
 * mHttpHandler and register this object as the request's listener, so both kinds of reply come
 * back through onParseObject. onParseObject tells the two reply shapes apart by the resultcode key
 * and routes each to its parser. A query reply is written into the UserInfo passed to
 * httpGetUserLevel, which getQueryUserLevelResult then returns.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.iflytek.elpmobile.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLevelHelper implements HttpJsonListener {

	private static final String TAG = "UserLevelHelper";

	/**
	 * One client serves every request from this helper; it is handed to attachClient before each
	 * send.
	 */
	private AsyncHttpClient mClient = new AsyncHttpClient();
	private HttpCallback mHttpHandler = new HttpCallback();

	/**
	 * Set by httpGetUserLevel and filled in place by parseGetUserLevel; null until the first
	 * query.
	 */
	private UserInfo mUserInfo = null;
	/**
	 * Base address for the set-level endpoint, given through setUrl.
	 */
	private String mUrl = null;

	private void parseGetUserLevel(JSONObject jsonObject) {

		String code = jsonObject.optString("resultcode");

		// resultcode is compared as text, so the reply must carry "200"; a missing key gives ""
		// and is reported as a failure with code 0 and no message.
		if (StringUtils.isEqual(code, "200")) {

			try {
				JSONObject result = (JSONObject) jsonObject.get("result");
				// The level strings must hold decimal integers, e.g. "3" becomes 3. A
				// JSONException is only printed and success is still reported, so fields set
				// before it keep their new values.
				mUserInfo.setCurrentLevel(Integer.valueOf(result.getString("userlevel")));
				mUserInfo.setTargetLevel(Integer.valueOf(result.getString("destlevel")));
				mUserInfo.setUserName(result.getString("name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mHttpHandler.onSuccess(UserInfoConstants.queryAction);

		} else {
			mHttpHandler.onFailure(UserInfoConstants.queryAction, 0, null);
		}
	}

	private void parseSetUserLevel(JSONObject jsonObject) {

		String result = jsonObject.optString("result");
		if (StringUtils.isEqual(result, "success")) {
			mHttpHandler.onSuccess(UserInfoConstants.setAction);
		} else {
			String msg = jsonObject.optString("msg");
			mHttpHandler.onFailure(UserInfoConstants.setAction, 0, msg);
		}

	}

	/**
	 * 获取查询用户等级 url
	 */
	public String getQueryUrl() {
		StringBuffer urlSb = new StringBuffer(String.valueOf(GlobalVariables.getNewsUrl()));
		urlSb.append("user/user.php?action=get_level");

		return urlSb.toString();
	}

	/**
	 * 获取查询用户等级，并返回对应的数据 result
	 */
	public UserInfo getQueryUserLevelResult() {
		if (null != mUserInfo) {
			return mUserInfo;
		}
		return null;
	}

	/**
	 * 获取设置用户等级 url
	 */
	public String getSetUrl() {
		// setUrl must run first, since String.valueOf turns a null mUrl into the text "null".
		StringBuffer urlSb = new StringBuffer(String.valueOf(mUrl));
		urlSb.append("user/user.php?action=set_level");

		return urlSb.toString();
	}

	/**
	 * 获取用户等级，通过post获取，获取的结果通过成员变量存储 result
	 * 
	 * @return 成功，true；失败，false
	 */
	public boolean httpGetUserLevel(UserInfo userInfo, HttpCallback callback) {

		boolean ret = true;

		String urlString = getQueryUrl();
		// The caller's object is kept and later updated in place when the reply arrives.
		mUserInfo = userInfo;

		mHttpHandler = callback;
		// When attachClient refuses, nothing is sent and false is returned; the callback receives no
		// notification.
		if (!mHttpHandler.attachClient(mClient)) {
			ret = false;
		} else {
			HttpRequest request = new HttpRequest(urlString, mHttpHandler);
			request.setListener(this);

			mClient.getHttpClient().getParams()
					.setParameter("http.protocol.allow-circular-redirects", true);

			RequestParams params = new RequestParams();

			params.put("username", mUserInfo.getUserName());

			mClient.post(urlString, params, request);
		}
		return ret;
	}

	/**
	 * 设置用户等级，通过post设置后，服务端返回设置结果
	 * 
	 * @return 成功，true；失败，false
	 */
	public boolean httpPostUserLevel(UserInfo userInfo, HttpCallback callback) {
		boolean ret = true;

		mHttpHandler = callback;
		String urlString = getSetUrl();

		if (!mHttpHandler.attachClient(mClient)) {
			ret = false;
		} else {
			HttpRequest request = new HttpRequest(urlString, mHttpHandler);
			request.setListener(this);

			mClient.getHttpClient().getParams()
					.setParameter("http.protocol.allow-circular-redirects", true);

			RequestParams params = new RequestParams();
			// The account is the session's user; the nickname goes as "name".
			params.put("username", UserSession.getInstance().getUserName());
			params.put("name", userInfo.getUserName());
			// Levels travel as decimal text, e.g. 2 becomes "2".
			params.put("userlevel", userInfo.getCurrentLevel() + "");
			params.put("destlevel", userInfo.getTargetLevel() + "");

			mClient.post(urlString, params, request);
		}
		return ret;
	}

	/**
	 * 设置 url
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		mUrl = url;
	}

	@Override
	public void onParseArray(JsonHttpResponseHandler request, JSONArray jsonArray) {
	}

	@Override
	public void onParseObject(JsonHttpResponseHandler request, JSONObject jsonObject) {
		
		String result = jsonObject.optString("resultcode");
		// optString returns "" for a missing key; only query replies carry resultcode, so an empty
		// value marks a set-level reply.
		if ( StringUtils.isEmpty(result) ) {
			parseSetUserLevel(jsonObject);
		} else {
			parseGetUserLevel(jsonObject);
		}
	}

}
