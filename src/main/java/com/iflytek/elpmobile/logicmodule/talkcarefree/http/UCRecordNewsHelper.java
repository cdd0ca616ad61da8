/*
 * Fetches the user's news history with a GET to the record URL from Diector and fills the caller's
 * NewsGroup from the JSON reply. httpGetGroupNews stores the group, URL and callback in fields
 * that the asynchronous onParseObject reads later, so each instance serves one request at a time.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class UCRecordNewsHelper implements HttpJsonListener {
    private AsyncHttpClient mClient = new AsyncHttpClient();
    /**
     * Default callback that every request replaces with the caller's.
     */
    private HttpCallback mHttpHandler = new HttpCallback();
    private NewsGroup mNewsGroup = null;
    private String mUrl = "";

    /**
     * 查看历史新闻
     * @param httpHandler
     * @param newsGroup
     */
    public boolean httpGetGroupNews(HttpCallback httpHandler, NewsGroup newsGroup) {
        boolean nRet = false;

        mNewsGroup = newsGroup;
        // Reassigned on every request, which also drops any suffix added by an earlier success.
        mUrl = Diector.getInstance().getRecordUrl();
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
     * 查看历史新闻json数据解析
     * @param obj
     */
    private void parseQueryResult(JSONObject obj) {
        // Emptied before parsing, so the emptiness check below reflects only this reply.
        mNewsGroup.cleanup();
        NewsJsonHelper jsonHelper = new NewsJsonHelper();
        // Uses the record-specific parser, unlike the share and collection helpers.
        int errorCode = jsonHelper.userCenterReGroupJson(obj.toString(), mNewsGroup);
        // An empty group after parsing counts as failure, reporting the parser's error code with
        // the plain URL.
        if (mNewsGroup.isEmpty()) {
            mHttpHandler.onFailure(mUrl, errorCode, "");
        } else {
            // The "record" suffix makes the success tag differ from the failure tag, and it stays
            // in mUrl until the next request.
            mUrl += "record";
            mHttpHandler.onSuccess(mUrl);
        }
    }

    @Override
    public void onParseObject(JsonHttpResponseHandler response, JSONObject jsonObject) {
        parseQueryResult(jsonObject);
    }

    @Override
    public void onParseArray(JsonHttpResponseHandler response, JSONArray jsonArray) {
    }

}
