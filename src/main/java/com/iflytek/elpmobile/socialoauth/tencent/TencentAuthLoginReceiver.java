/*
 * Logs a user in to QQ through the Tencent SDK and passes a TencentOAuthImpl to a
 * CallBackListener. The listener, the login info and the Tencent instance are static, so every
 * receiver shares them, and constructing another receiver replaces the listener that pending
 * logins report to. login stores the info and creates the Tencent instance once. It then either
 * reuses the cached token and open ID or opens the SDK login with the requested scope.
 */
package com.iflytek.elpmobile.socialoauth.tencent;

import android.app.Activity;
import android.content.Context;

import com.iflytek.elpmobile.socialoauth.exception.NoContextException;
import com.iflytek.elpmobile.socialoauth.framework.OAuthLoginInfoBuilder;
import com.iflytek.elpmobile.socialoauth.model.CallBackListener;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录、授权类
 */
public class TencentAuthLoginReceiver {

	private final static String TAG = "TencentAuthReceiver";
	
	private Context mContext;
	
	static CallBackListener sListener;
	
	static IOAuthLoginInfo sLoginInfo;
	
	private static final String TARGET = "_self";
	
	/**
	 * Created on the first login call and reused afterwards, even if later calls bring another app
	 * ID; TencentOAuthImpl reads it directly.
	 */
	public static Tencent sTencent = null;

	public TencentAuthLoginReceiver(Context context,
			CallBackListener listener) throws NoContextException {
		if (null == context) {
			throw new NoContextException("TencentAuthReceiver:: NoContext Error!");
		}
		this.mContext = context;
		this.sListener = listener;
	}

	private static void loginFromCache() {
		// call back
		if (sListener != null) {
			TencentOAuthImpl instance = new TencentOAuthImpl(sLoginInfo);
			sListener.onSuccess(instance);
		}
	}

	public void login(IOAuthLoginInfo loginInfo) {
		sLoginInfo = loginInfo;
		String accessToken = sLoginInfo.getAccessToken();
		String openID = sLoginInfo.getOpenID();
		// made on both paths: TencentOAuthImpl asks the user's info through it after a cached login too
		if (null == sTencent) {
			sTencent = Tencent.createInstance(loginInfo.getAppID(), mContext.getApplicationContext());
		}
		// The cached path needs both the token and the open ID to be non-empty, because the later
		// user-info request sends both.
		if (accessToken == null
				|| accessToken.equals("")
				|| openID == null || openID.equals("")) {
			// The context is cast to Activity, so login must be called from a receiver built with
			// an Activity; any other Context throws ClassCastException here.
			sTencent.login((Activity)mContext, loginInfo.getScope(), new IUiListener() {
				@Override
				public void onCancel() {
					if (sListener != null) {
						sListener.onCancel();
					}
				}
				
				@Override
				public void onComplete(JSONObject jsb) {
					try {
						OAuthLoginInfoBuilder builder = new OAuthLoginInfoBuilder(EnumSocialType.Tencent);
						builder.setAppID(sLoginInfo.getAppID());
						builder.setScope(sLoginInfo.getScope());
						// A missing access_token, openid or expires_in key throws JSONException,
						// which leads to onFail with code 0 and no success callback.
						String access_token = jsb.getString("access_token");
						String open_id = jsb.getString("openid");
						String expires_in = jsb.getString("expires_in");
						builder.setAccessToken(access_token);
						builder.setOpenID(open_id);
						builder.setExpiresIn(expires_in);
						IOAuthLoginInfo info = builder.toOAuthLoginInfo();
						TencentOAuthImpl instance = new TencentOAuthImpl(info);
						// call back
						if (sListener != null) {
							sListener.onSuccess(instance);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (sListener != null) {
							sListener.onFail(0, e.getMessage());
						}
					}
				}
				
				@Override
				public void onError(UiError uiError) {
					if (sListener != null) {
						sListener.onFail(uiError.errorCode, uiError.errorMessage);
					}
				}
			});
		} else {
			loginFromCache();
		}
	}
}
