/*
 * Sends a collect request for a news item and reports the outcome to the learning page: success
 * hands the helper to onCollectResult, failure asks the page to refresh its collect state. The
 * page is kept through a weak reference until execute, which then stores it in a strong field for
 * the callbacks.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserCollectHelper;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;

/**
 * 收藏新闻的任务
 */
public class NewsCollectTask extends NewsTask implements HttpListener {
    // 活动的引用
    private BaseLearningPage activity;

    /**
     * Read only in execute; the callbacks use the activity field set from it.
     */
    private WeakReference activityRef = null;
    // 请求的回调
    private HttpCallback requestCallback = null;
    // 收藏的服务
    private UserCollectHelper collectHelper = null;

    public NewsCollectTask(BaseLearningPage activity) {
        super();

        activityRef = new WeakReference(activity);
    }

    @Override
    public void execute(Object... params) {
        // If the page is already gone, activity keeps whatever value it had before.
        if (activityRef.get() != null) {
            activity = ((BaseLearningPage) activityRef.get());
        }
        // params must hold, in order, a Long news id, a String news type and an Integer type used
        // to build the URL; a missing or differently typed value throws.
        long t_newsId = (Long) params[0];
        String t_newsType = (String) params[1];
        int t_type = (Integer) params[2];
        String t_userName = UserSession.getInstance().getUserName();

        RequestParams t_params = new RequestParams();
        t_params.put("username", t_userName);
        t_params.put("newsid", String.valueOf(t_newsId));
        t_params.put("type", t_newsType);
        // The request goes out only on the first execute call; a later call on the same task sends
        // nothing because requestCallback is already set.
        if (null == requestCallback) {
            requestCallback = new HttpCallback();
            collectHelper = new UserCollectHelper();
            collectHelper.setUrl(t_type, String.valueOf(t_newsId));
            collectHelper.httpGetDate(requestCallback, t_params);

            requestCallback.setListener(this);
        }
    }

    @Override
    public void onFailure(String message, int errorNo, String strMsg) {
        // 刷新收藏标志
        activity.refreshCollectState();
    }

    @Override
    public void onSuccess(String response) {
        activity.onCollectResult(collectHelper);
    }
}
