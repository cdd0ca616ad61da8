/*
 * Asks the server for the signed-in user's tab counts and fills a caller-supplied TabDataInfo from
 * the reply. httpGetTabNums stores the target object and callback in fields and sends an
 * asynchronous GET through a client that is reused across calls, with this object registered as
 * the JSON listener. When an object reply arrives, onParseObject hands it to UCTabJsonHelper,
 * which writes the counts into that stored object.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TabDataInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的页签数量
 */
public class UCTabDataHelper implements HttpJsonListener {
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private HttpCallback mHttpHandler = new HttpCallback();
    private String mUrl = "";
    private TabDataInfo mTabDataInfo = null;

    /**
     * 拼出页签数量的url
     */
    private String getUrl() {
        String tabUrl = GlobalVariables.getNewsUrl() + "user/user.php?action=get_tabcount&email=%s";
        String url = String.format(tabUrl, UserSession.getInstance().getUserName());
        return url;
    }

    /**
     * 获取个人中心页签数量
     * @param httpHandler
     * @param mTabDataInfo
     */
    public boolean httpGetTabNums(HttpCallback httpHandler, TabDataInfo mTabDataInfo) {
        boolean nRet = false;

        this.mTabDataInfo = mTabDataInfo;
        mUrl = getUrl();
        mHttpHandler = httpHandler;
        mHttpHandler.attachClient(mClient);

        HttpRequest request = new HttpRequest(mUrl, mHttpHandler);
        request.setListener(this);
        // Lets the client follow redirects that come back to a URL it has already visited.
        mClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

        mClient.get(mUrl, null, request);
        // True is returned once the request is queued; the outcome arrives later through the
        // callback.
        nRet = true;

        return nRet;
    }

    /**
     * 查看页签数量返回的json数据解析
     * @param obj
     */
    private void parseQueryResult(JSONObject obj) {
        UCTabJsonHelper jsonHelper = new UCTabJsonHelper();
        // The counts are written straight into the object given to httpGetTabNums, so the caller
        // reads them from its own reference.
        int resultCode = jsonHelper.parseTabJson(obj.toString(), mTabDataInfo);
        // a refused request is reported as a failure, before the request reports its success
        if (resultCode != UCTabJsonHelper.RESULT_CODE) {
            mHttpHandler.onFailure(mUrl, resultCode, obj.optString("msg"));
        }
    }

    @Override
    public void onParseObject(JsonHttpResponseHandler response, JSONObject jsonObject) {
        parseQueryResult(jsonObject);
    }

    /**
     * Array replies are ignored and get no callback from this class.
     */
    @Override
    public void onParseArray(JsonHttpResponseHandler response, JSONArray jsonArray) {
    }

}
