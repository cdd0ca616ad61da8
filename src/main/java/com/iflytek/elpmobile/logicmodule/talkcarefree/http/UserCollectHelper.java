/*
 * Sends favourite actions (add, remove, check whether a news item is saved) to a fixed server
 * address. setUrl picks the endpoint by a numeric id and must come before httpGetDate, which sends
 * a GET when no parameters are given and a POST otherwise. The reply goes to UserShareJsonHelper
 * together with the current URL, which it uses to tell the actions apart.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCollectHelper implements HttpJsonListener {
    private static final String URL = "http://news-host.example:8010/news/user/user.php?";
    private HttpCallback mHttpHandler = null;
    /**
     * Stays empty until setUrl is given a known id; an empty value makes httpGetDate send nothing.
     */
    private String mUrl = "";
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private UserShareJsonHelper mJsonHelper = null;
    private int mId = 0;

    public UserCollectHelper() {
        mJsonHelper = new UserShareJsonHelper();
    }

    /**
     * Lets callers read the helper that parses and reports replies.
     */
    public UserShareJsonHelper getJsonHelper() {
        return this.mJsonHelper;
    }

    public boolean httpGetDate(HttpCallback httpHandler, RequestParams reqEntity) {
        boolean nRet = false;
        // Returns false without sending when no endpoint has been chosen.
        if (!mUrl.equals("")) {
            mHttpHandler = httpHandler;
            // The request goes out only if the callback accepts this client; otherwise the method
            // returns false.
            if (mHttpHandler.attachClient(mClient)) {
                HttpRequest request = new HttpRequest(mUrl, mHttpHandler);
                request.setListener(this);
                mClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
                if (reqEntity == null) {
                    mClient.get(mUrl, reqEntity, request);
                } else {
                    mClient.post(mUrl, reqEntity, request);
                }
                nRet = true;
            }
        }
        return nRet;
    }

    public void setUrl(int id, String newsId) {
        String username = UserSession.getInstance().getUserName();
        mId = id;
        // 3005 and 3006 expect their fields in the POST body passed to httpGetDate; 3007 puts
        // username and newsId in the query, suiting a GET with null params. Any other id leaves
        // the previous URL in place.
        switch (id) {
            case 3005:
                mUrl = URL + "action=set_favorite";
                break;
            case 3006:
                mUrl = URL + "action=delete_favorite";
                break;
            case 3007:
                mUrl = URL + "action=get_fav_exist&username=%s&newsid=%s";
                mUrl = String.format(mUrl, username, newsId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onParseArray(JsonHttpResponseHandler response, JSONArray jsonArray) {
    }

    @Override
    public void onParseObject(JsonHttpResponseHandler response, JSONObject jsonObject) {
        // Set just before parsing, so the reply reaches the callback from the most recent
        // httpGetDate.
        mJsonHelper.setHandler(mHttpHandler);
        mJsonHelper.parseUserShareResultJson(jsonObject, mUrl);
    }
}
