/*
 * Performs social login for Tencent or Sina accounts, or logs in with an already known openid.
 * startOAuthLogin authorizes through SocialOAuthLoginAPI. OAuthLoginCallback then stores the
 * IOAuthImpl and calls pushLoginInfo, and PushUserInfoCallback calls onUserInfoReady, which sends
 * a register request carrying the profile fields. loginWithOpenId instead sends a login request
 * directly. The loginMode flag, set just before each send, selects the URL action, the JSON
 * fields, whether preferences are written, and which event is dispatched. Server replies and
 * failures are posted to LoginHandler as coded messages, so listener calls happen on the handler's
 * thread.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.socialoauth.exception.NoAppIdException;
import com.iflytek.elpmobile.socialoauth.exception.NoContextException;
import com.iflytek.elpmobile.socialoauth.exception.NoLoginInfoException;
import com.iflytek.elpmobile.socialoauth.framework.OAuthLoginInfoBuilder;
import com.iflytek.elpmobile.socialoauth.framework.SocialOAuthLoginAPI;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.socialoauth.model.IOAuthImpl;
import com.iflytek.elpmobile.utils.ActivityUtils;
import com.iflytek.elpmobile.utils.CryptoUtils;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.StringUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuthLogin extends BaseRequest {
    /**
     * Read only when loginMode is false, so the openid path does not depend on startOAuthLogin
     * having run.
     */
    private EnumSocialType socialType;

    /**
     * Package-private so that OAuthLoginCallback can store the authorized implementation here.
     */
    IOAuthImpl oauthImpl;
    private OAuthLoginInfoBuilder loginInfoBuilder;
    private Bundle userBundle = null;
    private Activity activity = null;

    /**
     * Shared with the callback classes, which post their results through it. message is replaced
     * by obtainMessage before each post.
     */
    LoginHandler handler = null;
    Message message = null;

    private SocialOAuthLoginAPI loginApi;

    /**
     * loginMode = true,open id登录;
     * loginMode = false,第三方登录
     */
    private boolean loginMode = false;

    /**
     * 保存用户登录状态
     */
    private void saveLoginState(String sessionKey) {
        // Called from onParseObject before the success message is posted, so the session is set
        // before onLoginSuccess runs.
        if (userBundle != null) {
            UserSession.getInstance().setUserName(userBundle.getString("openid"));
            if (!loginMode) {
                saveUserPrefs();
            }
        }
        UserSession.getInstance().setSessionKey(sessionKey);
    }

    final void pushLoginInfo() {
        if (oauthImpl != null) {
            // Code 0 makes LoginHandler call notifyLoginStart, which shows the loading state
            // before user info is fetched.
            handler.sendEmptyMessage(0);
            oauthImpl.pushUserInfo(new PushUserInfoCallback(this));
        }
    }

    /**
     * Stores only the encrypted openid, never a password. user_type is 2 for Tencent and 1 for
     * Sina. For any other type the stored user_type is left unchanged.
     */
    private void saveUserPrefs() {
        Preferences.putString(
                "user_name",
                CryptoUtils.encrypt(userBundle.getString("openid"))
        );

        switch (socialType) {
            case Tencent:
                Preferences.putInt("user_type", 2);
                break;
            case Sina:
                Preferences.putInt("user_type", 1);
                break;
        }
    }

    /**
     * Copies token and profile fields out of oauthImpl. Clearing loginMode routes the send to the
     * register action with the full profile.
     */
    final void onUserInfoReady() {
        Bundle bundle = new Bundle();
        bundle.putString("openid", oauthImpl.getLoginInfo().getOpenID());
        bundle.putString("appid", oauthImpl.getLoginInfo().getAppID());
        bundle.putString("tokenvalue", oauthImpl.getLoginInfo().getAccessToken());
        bundle.putString("tokenexpire", oauthImpl.getLoginInfo().getExpiresIn());
        bundle.putString("email", oauthImpl.getUserInfo().getEmail());
        bundle.putString("name", oauthImpl.getUserInfo().getNickname());
        bundle.putString("headimage", oauthImpl.getUserInfo().getProfileImg());

        loginMode = false;
        setUserBundle(bundle);
        send();
    }

    public void setUserBundle(Bundle bundle) {
        this.userBundle = bundle;
    }

    /**
     * Only Tencent and Sina get an app id. Any builder or login exception is printed and the login
     * does not start, and the listener is not told.
     */
    public void startOAuthLogin(EnumSocialType socialType) {
        loginInfoBuilder = new OAuthLoginInfoBuilder(socialType);
        this.socialType = socialType;

        switch (socialType) {
            case Tencent:
                loginInfoBuilder.setAppID("YOUR_QQ_APP_ID");
                loginInfoBuilder.setScope("get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album");
                break;
            case Sina:
                loginInfoBuilder.setAppID("YOUR_WEIBO_APP_ID");
                loginInfoBuilder.setRedirectURL("https://api.weibo.com/oauth2/default.html");
                break;
        }
        try {
            loginApi = SocialOAuthLoginAPI.getInstance();
            loginApi.login(activity, loginInfoBuilder.toOAuthLoginInfo(), new OAuthLoginCallback(this));
        } catch (NoContextException e) {
            e.printStackTrace();
        } catch (NoLoginInfoException e) {
            e.printStackTrace();
        } catch (NoAppIdException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the msg text from onParseObject, not the token. Event 1006 follows an openid login
     * and 1003 follows a social registration.
     */
    public void onLoginSuccess(String sessionKey) {
        if (listener != null) {
            listener.onSuccess(sessionKey);
        }

        if (loginMode) {
            AppModule.getInstance().dispatchEvent(activity, 1006, null);
        } else {
            AppModule.getInstance().dispatchEvent(activity, 1003, null);
        }
    }

    /**
     * type is sent unchanged as the JSON flag. loginMode is set before send so that buildUrl and
     * buildParams take the openid branch.
     */
    public void loginWithOpenId(String openId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("openid", openId);
        bundle.putInt("flag", type);

        loginMode = true;
        setUserBundle(bundle);
        send();
    }

    public OAuthLogin(Activity context, AccountListener listener) {
        super(listener);
        this.activity = context;
        // The handler is bound to the constructing thread's looper, and all its messages are
        // delivered there.
        this.handler = new LoginHandler(this);
        this.message = new Message();
    }

    @Override
    public boolean canSend() {
        // Requires only a prepared bundle. Unlike EmailRegister, there is no guard against a
        // request already in flight.
        return userBundle != null;
    }

    @Override
    public void buildUrl() {
        StringBuffer reqUrl = new StringBuffer();
        // True selects the oauthlogin action and false selects oauthregister. Both share the same
        // host and path.
        String baseUrl = loginMode ? "http://api.app.example:8010/news/user/user.php?action=oauthlogin&get="
                : "http://api.app.example:8010/news/user/user.php?action=oauthregister&get=";
        reqUrl.append(baseUrl)
                .append(CryptoUtils.encodeUrl(this.buildParams()));
        this.requestUrl = reqUrl.toString();
        setHttpMethod(HttpMethod.GET);
    }

    public void onLoginError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public void release() {
        if (loginApi != null) {
            loginApi.release();
        }
    }

    public void onNetworkError(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    public void notifyLoginStart() {
        if (listener != null) {
            listener.showLoading();
        }
    }

    public void notifyCancel() {
        if (listener != null) {
            listener.hideLoading();
        }
    }

    /**
     * For example, loginWithOpenId("abc", 1) gives
     * {"openid":"abc","flag":1,"channel":"vendor","imei":...,"imsi":...}. The social path adds
     * email, name and headimage, and derives flag from socialType. It returns "" when there is no
     * bundle or a put fails.
     */
    private String buildParams() {
        if (userBundle == null) {
            return "";
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("openid", userBundle.getString("openid"));
                if (!loginMode) {
                    data.put("email", userBundle.getString("email"));
                    data.put("name", userBundle.getString("name"));
                    data.put("headimage", userBundle.getString("headimage"));
                    switch (socialType) {
                        case Tencent:
                            data.put("flag", 2);
                            break;
                        case Sina:
                            data.put("flag", 1);
                            break;
                    }
                } else {
                    data.put("flag", userBundle.getInt("flag"));
                }
                data.put("channel", "vendor");
                data.put("imei", ActivityUtils.getImei());
                data.put("imsi", ActivityUtils.getImsi());
                return data.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFailure(String response, int status, String error) {
        // Code 4 routes to onNetworkError, which calls listener.onFailure.
        message = handler.obtainMessage();
        message.what = 4;
        message.obj = error;
        handler.sendMessage(message);
    }

    @Override
    public void onParseObject(JsonHttpResponseHandler headers, JSONObject content) {
        String result = content.optString("result");
        String msg = content.optString("msg");
        String sessionKey = content.optString("token");
        // A fresh message from obtainMessage has what 0. If the result is not "true" and listener
        // is null, what stays 0, so the message goes to notifyLoginStart, which does nothing
        // without a listener.
        message = handler.obtainMessage();
        message.obj = msg;

        if (StringUtils.isEqual(result, "true")) {
            message.what = 1;
            saveLoginState(sessionKey);
        } else if (listener != null) {
            message.what = 2;
        }

        handler.sendMessage(message);
    }

    @Override
    public void onParseArray(JsonHttpResponseHandler headers, JSONArray content) {
    }
}
