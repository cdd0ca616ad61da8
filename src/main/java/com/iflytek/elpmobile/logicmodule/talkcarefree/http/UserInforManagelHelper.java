/*
 * Sends the user-center account requests (single-field update, full profile update, profile query,
 * password change, name check) and turns each JSON reply into a call on the caller's HttpCallback.
 * One shared instance keeps the latest request's UserInfo and callback in fields. Each public
 * method builds its URL or form body and passes it to httpAction, which sends a GET or POST with
 * this object as listener. Every reply returns to onParseObject, which tells request kinds apart
 * by the result key present; a new request replaces the fields any pending reply will use.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import android.net.Uri;
import android.os.Bundle;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

public class UserInforManagelHelper implements HttpJsonListener {
    /**
     * Created eagerly; the private constructor makes every caller share this instance and its
     * fields.
     */
    private static UserInforManagelHelper mUserInfoMangeHelper = new UserInforManagelHelper();
    private AsyncHttpClient mClient = null;
    private HttpCallback mHttpHandler = null;
    private UserInfo mUserInfor = null;

    public static UserInforManagelHelper getInstance() {
        return mUserInfoMangeHelper;
    }

    private UserInforManagelHelper() {

    }

    public String getCheckNameUrl() {
        String url = GlobalVariables.getNewsUrl() + "news/chename.php?name=";
        return url;
    }

    public String getChangePasswordUrl() {
        // The four %s slots take user name, old password, new password and token in that order.
        String url = GlobalVariables.getNewsUrl() + "user/user.php?action=modifypwd&username=%s&pwd=%s&newpwd=%s&token=%s";
        return url;
    }

    public String getSetUrl() {
        String url = GlobalVariables.getNewsUrl() + "user/user.php?action=modify";
        return url;
    }

    public String getSetAllUrl() {
        String url = GlobalVariables.getNewsUrl() + "user/user.php?action=modifyall";
        return url;
    }

    public String getQueryUrl() {
        String url = GlobalVariables.getNewsUrl() + "user/user.php?action=get_userinfo&username=%s&token=%s";
        return url;
    }

    /**
     * Returns the UserInfo passed to the latest request; it is null before any request and after a
     * name check.
     */
    public UserInfo getQueryUserInforResult() {
        if (mUserInfor != null) {
            return mUserInfor;
        }
        return null;
    }

    private void parseSetUserInfor(JSONObject jsonObj) {
        String msg = jsonObj.optString("msg");
        // A msg starting with 未 suppresses both callbacks, so the caller hears nothing for that
        // reply; an empty msg goes on to the result check.
        if (StringUtils.isEmpty(msg) || !msg.startsWith("未")) {
            // Only a result of exactly "success" counts; any other value is a failure carrying the
            // server message with code 0.
            boolean success = StringUtils.isEqual(jsonObj.optString("result"), "success");
            if (success) {
                mHttpHandler.onSuccess(UserInfoConstants.setAction);
            } else {
                mHttpHandler.onFailure(UserInfoConstants.setAction, 0, jsonObj.optString("msg"));
            }
        }

    }

    private void parseGetUserInfor(JSONObject jsonObj) {
        boolean result = StringUtils.isEqual(jsonObj.optString("query_result"), "true");
        if (result) {
            // optString yields the text "null" for a JSON null, so such fields keep their earlier
            // values; a missing key yields an empty string, which is stored.
            String str = "null";
            if (!StringUtils.isEqual(jsonObj.optString("email"), str)) {
                mUserInfor.setEmail(jsonObj.optString("email"));
            }
            if (!StringUtils.isEqual(jsonObj.optString("birthday"), str)) {
                mUserInfor.setBirthday(jsonObj.optString("birthday"));
            }
            if (!StringUtils.isEqual(jsonObj.optString("sex"), str)) {
                mUserInfor.setSex(jsonObj.optString("sex"));
            }
            if (!StringUtils.isEqual(jsonObj.optString("name"), str)) {
                mUserInfor.setUserName(jsonObj.optString("name"));
            }
            if (!StringUtils.isEqual(jsonObj.optString("headimage"), str)) {
                mUserInfor.setHeadPortraitUrl(jsonObj.optString("headimage"));
            }
            mUserInfor.setCurrentLevel(jsonObj.optInt("userlevel", 0));
            mUserInfor.setTargetLevel(jsonObj.optInt("destlevel", 0));
            mHttpHandler.onSuccess(UserInfoConstants.queryAction);
        } else {
            mHttpHandler.onFailure(UserInfoConstants.queryAction, 0, null);
        }

    }

    private void parseChangePassword(JSONObject jsonObj) {
        boolean result = StringUtils.isEqual(jsonObj.optString("password_result"), "true");
        if (result) {
            mHttpHandler.onSuccess(UserInfoConstants.pwdAction);
        } else {
            mHttpHandler.onFailure(UserInfoConstants.pwdAction, 0, jsonObj.optString("msg"));
        }
    }

    private void parseCheckName(JSONObject jsonObj) {
        // A missing or zero checkname_result is a failure. Otherwise isExist of 1 reports
        // nameExist and any other value nameNotExist.
        boolean result = (jsonObj.optInt("checkname_result") == 0) ? false : true;
        if (result) {
            int i = jsonObj.optInt("isExist");
            if (1 == i) {
                mHttpHandler.onSuccess(UserInfoConstants.nameExist);
            } else {
                mHttpHandler.onSuccess(UserInfoConstants.nameNotExist);
            }
        } else {
            mHttpHandler.onFailure(UserInfoConstants.checkName, 0, jsonObj.optString("msg"));
        }
    }

    private void httpAction(UserInfo userInfor, HttpCallback httpHandler, String url, RequestParams reqEntity) {
        mUserInfor = userInfor;
        // A fresh client per request. The request goes out only if attachClient accepts it;
        // otherwise nothing is sent and no callback is made, while the public methods still return
        // true.
        mClient = new AsyncHttpClient();
        mHttpHandler = httpHandler;
        if (mHttpHandler.attachClient(mClient)) {
            HttpRequest request = new HttpRequest(url, mHttpHandler);
            request.setListener(this);
            mClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
            // A null body selects GET with the parameters already in the URL; a body selects POST.
            if (reqEntity == null) {
                mClient.get(url, null, request);
            } else {
                mClient.post(url, reqEntity, request);
            }

        }
    }

    public boolean httpPostUserInfor(UserInfo userInfor, Bundle bundle, HttpCallback httpHandler) {
        String url = getSetUrl();
        String key;
        String value;
        // Only the first key the bundle yields is sent, and an empty bundle makes itr.next() throw
        // NoSuchElementException. Example: a bundle holding sex=1 posts username, key=sex and
        // value=1.
        Iterator<String> itr = bundle.keySet().iterator();
        key = itr.next();
        value = bundle.getString(key);

        RequestParams reqEntity = new RequestParams();
        reqEntity.put("username", UserSession.getInstance().getUserName());
        reqEntity.put("key", key);
        reqEntity.put("value", value);

        httpAction(userInfor, httpHandler, url, reqEntity);
        return true;
    }

    public boolean httpPostUserInforAll(UserInfo userInfor, Bundle bundle, HttpCallback httpHandler) {
        String url = getSetAllUrl();
        String key;
        String value;
        Iterator<String> itr = bundle.keySet().iterator();
        RequestParams reqEntity = new RequestParams();
        reqEntity.put("username", UserSession.getInstance().getUserName());
        // Each bundle entry is posted under its own key next to username; an empty bundle posts
        // username alone.
        while (itr.hasNext()) {
            key = itr.next();
            value = bundle.getString(key);
            reqEntity.put(key, value);
        }

        httpAction(userInfor, httpHandler, url, reqEntity);
        return true;
    }

    public boolean httpGetUserInfor(UserInfo userInfor, HttpCallback httpHandler) {
        String token = BaseGlobalVariables.getToken();
        String url = getQueryUrl();
        // Name and token are inserted as they stand, without URL encoding.
        url = String.format(url, UserSession.getInstance().getUserName(), token);
        httpAction(userInfor, httpHandler, url, null);
        return true;
    }

    public boolean httpChangeUserPassword(UserInfo userInfor, Bundle bundle, HttpCallback httpHandler) {
        String orginalPswd = bundle.getString("orginal_password");
        String newPas1 = bundle.getString("new_password");
        String username = UserSession.getInstance().getUserName();
        String token = BaseGlobalVariables.getToken();
        String url = getChangePasswordUrl();
        // Each value is encoded before formatting so characters such as & or = in a password
        // cannot split the query string.
        url = String.format(url, Uri.encode(username), Uri.encode(orginalPswd), Uri.encode(newPas1), Uri.encode(token));
        httpAction(userInfor, httpHandler, url, null);
        return true;
    }

    public boolean httpCheckUserName(String name, Bundle bundle, HttpCallback httpHandler) {
        String url = getCheckNameUrl();
        // The name is appended without encoding; passing null as the user clears the stored
        // UserInfo.
        url = url + name;
        httpAction(null, httpHandler, url, null);
        return true;
    }

    @Override
    public void onParseArray(JsonHttpResponseHandler response, JSONArray jsonArray) {
    }

    @Override
    public void onParseObject(JsonHttpResponseHandler response, JSONObject jsonObject) {
        // Keys are tested in a fixed order and the first non-empty one picks the parser, so a
        // reply carrying result is always handled as a profile update. A reply with none of the
        // four keys gets no callback.
        String str;
        str = jsonObject.optString("result");
        if (!StringUtils.isEmpty(str)) {
            parseSetUserInfor(jsonObject);
            return;
        }
        str = jsonObject.optString("query_result");
        if (!StringUtils.isEmpty(str)) {
            parseGetUserInfor(jsonObject);
            return;
        }
        str = jsonObject.optString("password_result");
        if (!StringUtils.isEmpty(str)) {
            parseChangePassword(jsonObject);
            return;
        }
        str = jsonObject.optString("checkname_result");
        if (!StringUtils.isEmpty(str)) {
            parseCheckName(jsonObject);
            return;
        }
    }
}
