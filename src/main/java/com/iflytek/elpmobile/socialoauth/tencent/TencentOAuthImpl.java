/*
 * Wraps QQ login data and fetches the user's simple profile through the Tencent SDK's async
 * request API. pushUserInfo relies on TencentAuthLoginReceiver.sTencent, so a receiver's login
 * must have run first in the same process. On success, the nickname and the small avatar URL go
 * into mUserInfo and the listener gets a null result. Each failure callback from the SDK becomes
 * onFail with code 0.
 */
package com.iflytek.elpmobile.socialoauth.tencent;

import android.os.Bundle;

import com.iflytek.elpmobile.socialoauth.model.CallBackListener;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo;
import com.iflytek.elpmobile.socialoauth.model.OAuthImpl;
import com.iflytek.elpmobile.socialoauth.model.OAuthUserInfo;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentOAuthImpl extends OAuthImpl {

	public TencentOAuthImpl(IOAuthLoginInfo loginInfo) {
		super(loginInfo);
	}

	@Override
	public void pushUserInfo(final CallBackListener listener) {
		// get user info
		Bundle params = new Bundle();
		// The request needs the app ID as oauth_consumer_key beside the token and the open ID;
		// login info built from a QQ login carries all three.
		params.putString("access_token",
				mLoginInfo.getAccessToken());
		params.putString("oauth_consumer_key",
				mLoginInfo.getAppID());
		params.putString("openid", mLoginInfo.getOpenID());
		TencentAuthLoginReceiver.sTencent.requestAsync("user/get_simple_userinfo", params,
				"GET", new IRequestListener() {
					public void onConnectTimeoutException(
							ConnectTimeoutException e, Object state) {
						// Every exception callback reports code 0 with the exception's string
						// form, so callers can tell the causes apart only by that text.
						listener.onFail(0, String.valueOf(e));
					}

					public void onSocketTimeoutException(
							SocketTimeoutException e, Object state) {
						listener.onFail(0, String.valueOf(e));
					}

					public void onNetworkUnavailableException(
							NetworkUnavailableException e, Object state) {
						listener.onFail(0, String.valueOf(e));
					}

					public void onUnknowException(Exception e, Object state) {
						listener.onFail(0, String.valueOf(e));
					}

					public void onIOException(IOException e, Object state) {
						listener.onFail(0, String.valueOf(e));
					}

					public void onHttpStatusException(HttpStatusException e,
							Object state) {
						listener.onFail(0, String.valueOf(e));
					}

					public void onMalformedURLException(MalformedURLException e,
							Object state) {
						listener.onFail(0, String.valueOf(e));
					}

					@Override
					public void onComplete(JSONObject jsObj, Object state) {
						try {
							String nickname = jsObj.getString("nickname");
							// figureurl_1 is read as the profile image; if it or nickname is
							// missing, the JSONException path fails before mUserInfo is replaced,
							// so any earlier profile stays.
							String profileImageURL = jsObj.getString("figureurl_1");
							mUserInfo = new OAuthUserInfo();
							mUserInfo.setUserName(nickname);
							mUserInfo.setNickname(nickname);
							mUserInfo.setProfileImg(profileImageURL);
							listener.onSuccess(null);
						} catch (JSONException e) {
							e.printStackTrace();
							listener.onFail(0, e.getMessage());
						}							
					}

					@Override
					public void onJSONException(JSONException e, Object state) {
						listener.onFail(0, String.valueOf(e));
					}
				}, null);
	}

	@Override
	public EnumSocialType getSocialType() {
		return EnumSocialType.Tencent;
	}

	@Override
	public void logOut() {
	}
}
