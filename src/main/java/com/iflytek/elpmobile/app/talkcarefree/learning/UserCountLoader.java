/*
 * Loads a user's evaluation counts and total score for one news item. It answers from the local
 * store unless told to update, and otherwise requests them over HTTP through UserCountCallback. A
 * listener, when set, gets the result either way.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;

/**
 * 该对象用来加载用户的总分和评测次数
 */
public class UserCountLoader {
    UserShareHelper shareHelper = null;
    private HttpCallback loader = null;
    UserCountListener listener;
    UserCountInfo userCountInfo = null;
    /**
     * Replaced by the id passed to every loadUserCount call.
     */
    long newsId = 6;
    private UserScoreInfo scoreInfo = null;

    /**
     * The cached value is used only when it exists and update is false. Otherwise request 2011 is
     * built from the news id and the score, so scoreInfo must be non-null. The callback is
     * attached after the request has been issued.
     */
    public void loadUserCount(long newsId, UserScoreInfo scoreInfo, boolean update) {
        this.newsId = newsId;
        this.scoreInfo = scoreInfo;
        String userName = UserSession.getInstance().getUserName();
        userCountInfo = Diector.getInstance().getLocalUserCountInfo(this.newsId, userName);
        if (userCountInfo != null && !update) {
            if (listener != null) {
                listener.onUserCountLoaded(userCountInfo);
            }
        } else {
            loader = new HttpCallback();
            shareHelper = new UserShareHelper();

            shareHelper.setUrl(2011,
                    0, this.newsId, this.scoreInfo.getScore());

            shareHelper.httpGetDate(loader, null);
            loader.setListener(new UserCountCallback(this));
        }
    }
}
