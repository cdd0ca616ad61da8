/*
 * Sends favourite-news requests through one shared instance: a GET for the user's collected news
 * and a POST to delete one item. Each request stores its URL, callback and, for queries, the
 * target NewsGroup in fields. When the JSON reply arrives, onParseObject compares the stored URL
 * with the query and delete URLs to pick a parser, which reports to the stored callback. Because
 * every call overwrites these fields, one request should finish before the next starts, or the
 * earlier reply reaches the later callback and group.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class UCCollectionNewsHelper implements HttpJsonListener {
    /**
     * Created eagerly; onParseObject also reads the delete URL through this instance.
     */
    private static UCCollectionNewsHelper mCollectionNewsHelper = new UCCollectionNewsHelper();
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private HttpCallback mHttpHandler = null;
    private NewsGroup mNewsGroup = null;
    /**
     * Empty until a request is sent; onParseObject compares it with the two endpoint URLs to
     * choose the parser.
     */
    private String mUrl = "";
    /**
     * Set only as a side effect of getDeleteNewsUrl, from the session user name, and sent as the
     * username field of the delete POST.
     */
    private String mEmail = null;

    public static UCCollectionNewsHelper getInstance() {
        return mCollectionNewsHelper;
    }

    private UCCollectionNewsHelper() {
    }

    /**
     * Besides building the URL from the news base URL, refreshes mEmail, which httpDeleteNews
     * relies on before it fills the request body.
     */
    public String getDeleteNewsUrl() {
        String url = GlobalVariables.getNewsUrl() + "user/user.php?action=delete_favorite";
        mEmail = UserSession.getInstance().getUserName();
        return url;
    }


    /**
     * Delegates to Diector, and onParseObject calls it again, so it must return the same string
     * each time for query replies to be recognised.
     */
    public String getQueryNewsUrl() {
        String url = Diector.getInstance().getCollectionUrl();
        return url;
    }

    public boolean httpDeleteNews(HttpCallback httpHandler, NewsInfo newsInfo) {
        boolean nRet = false;
        mUrl = getDeleteNewsUrl();
        mHttpHandler = httpHandler;
        mHttpHandler.attachClient(mClient);
        HttpRequest request = new HttpRequest(mUrl, mHttpHandler);
        request.setListener(this);
        // Allows redirect chains that revisit a URL on the underlying HTTP client.
        mClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

        RequestParams reqEntity = new RequestParams();
        reqEntity.put("username", mEmail);
        // Concatenating with an empty string sends the id as text, so id 42 is posted as "42".
        reqEntity.put("newsid", newsInfo.getNewsId() + "");
        mClient.post(mUrl, reqEntity, request);
        // True only means the request was queued; the server outcome arrives later through the
        // callback.
        nRet = true;

        return nRet;
    }

    /**
     * 查看收藏新闻
     * @param httpHandler
     * @param newsGroup
     */
    public boolean httpGetGroupNews(HttpCallback httpHandler, NewsGroup newsGroup) {
        boolean nRet = false;

        mNewsGroup = newsGroup;
        mUrl = getQueryNewsUrl();
        mHttpHandler = httpHandler;
        mHttpHandler.attachClient(mClient);

        HttpRequest request = new HttpRequest(mUrl, mHttpHandler);
        request.setListener(this);
        mClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        mClient.get(mUrl, null, request);

        nRet = true;

        return nRet;
    }

    /**
     * 查看收藏新闻json数据解析
     * @param obj
     */
    private void parseQueryResult(JSONObject obj) {
        // Clears old entries first so results from an earlier query do not mix with this reply.
        mNewsGroup.cleanup();
        NewsJsonHelper jsonHelper = new NewsJsonHelper();
        jsonHelper.userCenterGroupJson(obj.toString(), mNewsGroup);
        // Reports querySuccess whatever the parser found, even when the group stays empty.
        mHttpHandler.onSuccess(UserInfoConstants.querySuccess);
    }

    /**
     * 删除新闻json数据解析
     * @param obj
     */
    private void parseDeleteNews(JSONObject obj) {
        // Only the exact string "true" counts as success; a missing field gives "" and leads to
        // deleteFail with the server's msg.
        boolean result = StringUtils.isEqual(obj.optString("result"), "true");
        if (!result) {
            mHttpHandler.onFailure(UserInfoConstants.deleteFail, 0, obj.optString("msg"));
        } else {
            mHttpHandler.onSuccess(UserInfoConstants.deleteSuccess);
        }
    }

    @Override
    public void onParseObject(JsonHttpResponseHandler response, JSONObject jsonObject) {
        // The query URL is checked first; a reply whose stored URL matches neither endpoint gets
        // no callback at all.
        if (StringUtils.isEqual(mUrl, getQueryNewsUrl())) {
            parseQueryResult(jsonObject);
        } else if (StringUtils.isEqual(mUrl, mCollectionNewsHelper.getDeleteNewsUrl())) {
            parseDeleteNews(jsonObject);
        }
    }

    @Override
    public void onParseArray(JsonHttpResponseHandler response, JSONArray jsonArray) {
    }

}
