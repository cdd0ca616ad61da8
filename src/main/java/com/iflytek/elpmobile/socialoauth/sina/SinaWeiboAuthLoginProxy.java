/*
 * Logs a user in to Sina Weibo and hands the caller a SinaWeiboOAuthImpl through a
 * CallBackListener. login either reuses a stored access token at once or starts the Weibo SDK's
 * authorization with the fixed SCOPE, and the result of that authorization comes back through
 * mWeiboAuthListener. That listener reads mIOAuthLoginInfo, which login sets first, so its
 * callbacks use the app ID of the latest login call. Each outcome reaches mListener only when that
 * listener is not null.
 */
package com.iflytek.elpmobile.socialoauth.sina;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.elpmobile.socialoauth.exception.NoContextException;
import com.iflytek.elpmobile.socialoauth.framework.OAuthLoginInfoBuilder;
import com.iflytek.elpmobile.socialoauth.model.CallBackListener;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

public class SinaWeiboAuthLoginProxy {

	/**
	 * Comma-separated permission list sent with every authorization request; the entries are
	 * joined with no spaces between them.
	 */
	public static final String SCOPE = "email," + "direct_messages_read,"
			+ "direct_messages_write," + "friendships_groups_read,"
			+ "friendships_groups_write," + "statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	
	private Context mContext;
	
	CallBackListener mListener;
	
	IOAuthLoginInfo mIOAuthLoginInfo;
	
	public SinaWeiboAuthLoginProxy(Context context, CallBackListener listener)
			throws NoContextException {
		// A null context is refused here because login later needs it to start authorization.
		if (null == context) {
			throw new NoContextException("SinaWeiboAuthLoginProxy:: NoContext Error!");
		}
		this.mContext = context;
		this.mListener = listener;
	}

	private void loginFromCache(IOAuthLoginInfo loginInfo) {
		// call back
		if (mListener != null) {
			SinaWeiboOAuthImpl instance = new SinaWeiboOAuthImpl(loginInfo);
			mListener.onSuccess(instance);
		}
	}

	public void login(IOAuthLoginInfo loginInfo) {
		mIOAuthLoginInfo = loginInfo;
		String accessToken = mIOAuthLoginInfo.getAccessToken();
		// Only the access token decides the path: a null or empty token starts authorization, and
		// any other value is taken as cached, with the open ID left unchecked.
		if (accessToken == null || accessToken.equals("")) {
			Weibo mWeibo = Weibo.getInstance(mIOAuthLoginInfo.getAppID(),
					mIOAuthLoginInfo.getRedirectURL(), SCOPE);
			mWeibo.anthorize(mContext, mWeiboAuthListener);
		} else {
			loginFromCache(loginInfo);
		}
	}

	WeiboAuthListener mWeiboAuthListener = new WeiboAuthListener() {

		@Override
		public void onWeiboException(WeiboException e) {
			if (null != mListener) {
				// The exception's hash code is passed as the failure code, so the code differs
				// from one exception object to the next; the message is passed unchanged.
				mListener.onFail(e.hashCode(), e.getMessage());
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			if (null != mListener) {
				mListener.onFail(e.hashCode(), e.getMessage());
			}
		}

		@Override
		public void onComplete(Bundle values) {
			// All three keys must be present; if any is missing, the caller gets onFail with code
			// 404 and an empty message.
			if (values.containsKey("access_token")
					&& values.containsKey("uid")
					&& values.containsKey("expires_in")) {
				String accessToken = values.getString("access_token");
				String uid = values.getString("uid");
				String expires_in = values.getString("expires_in");

				// The new login info keeps only the app ID from the earlier request, stores the
				// Weibo uid as the open ID, and does not copy the redirect URL.
				OAuthLoginInfoBuilder infoBuilder = new OAuthLoginInfoBuilder(
						EnumSocialType.Sina);
				infoBuilder.setAppID(mIOAuthLoginInfo.getAppID());
				infoBuilder.setAccessToken(accessToken);
				infoBuilder.setOpenID(uid);
				infoBuilder.setExpiresIn(expires_in);
				IOAuthLoginInfo loginInfo = infoBuilder.toOAuthLoginInfo();
				SinaWeiboOAuthImpl instance = new SinaWeiboOAuthImpl(loginInfo);
				if (null != mListener) {
					mListener.onSuccess(instance);
				}
			} else {
				if (null != mListener) {
					mListener.onFail(404, "");
				}
			}
		}

		@Override
		public void onCancel() {
			if (null != mListener) {
				mListener.onCancel();
			}

		}
	};
}
