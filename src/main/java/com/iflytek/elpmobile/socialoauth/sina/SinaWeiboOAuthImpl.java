/*
 * Wraps Sina Weibo login data and fetches the user's profile from the Weibo users/show REST
 * endpoint with the async HTTP client. pushUserInfo sends a GET request with the stored access
 * token and open ID, parses the reply into mUserInfo, and then signals the listener with a null
 * result, so callers read the profile from this object itself.
 */
package com.iflytek.elpmobile.socialoauth.sina;

import android.util.Log;

import com.iflytek.elpmobile.socialoauth.model.CallBackListener;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo;
import com.iflytek.elpmobile.socialoauth.model.OAuthImpl;
import com.iflytek.elpmobile.socialoauth.model.OAuthUserInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.weibo.sdk.android.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboOAuthImpl extends OAuthImpl {
	private static final String TAG = "SinaWeiboOAuthImpl";

	private Oauth2AccessToken oauth2Obj;

	public SinaWeiboOAuthImpl(IOAuthLoginInfo loginInfo) {
		super(loginInfo);
		initOauth2AccessToken();
	}

	private void initOauth2AccessToken() {
		oauth2Obj = new Oauth2AccessToken(mLoginInfo.getAccessToken(),
				mLoginInfo.getExpiresIn());
	}

	@Override
	public void pushUserInfo(final CallBackListener listener) {
		String getUserInfoURL = "https://api.weibo.com/2/users/show.json";
		// The open ID placed in the uid parameter is the Weibo uid saved at login.
		getUserInfoURL = String.format("%s?access_token=%s&uid=%s",
				getUserInfoURL, mLoginInfo.getAccessToken(),
				mLoginInfo.getOpenID());
		AsyncHttpClient client = new AsyncHttpClient();
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.d(TAG, "Cannot get sina weibo user info." + content);
				listener.onFail(0, content);
			}

			@Override
			public void onSuccess(String content) {
				JSONObject jsObj = parseJson(content);
				if (null != jsObj) {
					String screenName = null;
					String profileImageURL = null;
					// If screen_name is missing, the exception skips both reads and both fields
					// stay null; the profile is still built and success is still reported.
					try {
						screenName = jsObj.getString("screen_name");
						profileImageURL = jsObj.getString("profile_image_url");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mUserInfo = new OAuthUserInfo();
					mUserInfo.setUserName(screenName);
					mUserInfo.setNickname(screenName);
					mUserInfo.setProfileImg(profileImageURL);
					listener.onSuccess(null);
				} else {
					// Reached when the body is not valid JSON, because parseJson returns null in
					// that case.
					listener.onFail(0, content);
				}
			}
		};
		client.get(getUserInfoURL, responseHandler);
	}

	@Override
	public EnumSocialType getSocialType() {
		return EnumSocialType.Sina;
	}

	@Override
	public void logOut() {
	}

	/**
	 * Returns null instead of throwing when content is not a JSON object, printing the stack
	 * trace.
	 */
	final JSONObject parseJson(String content) {
		JSONObject jsObject = null;
		try {
			jsObject = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsObject;
	}

}
