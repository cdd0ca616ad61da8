/*
 * Delivers a user's evaluation and share counts once UserCountLoader has them, from the cache or
 * the network.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;

/**
 * 用来反馈用户评测次数、分享次数、以及所有用户分享或次数和
 */
public interface UserCountListener {
    public void onUserCountLoaded(UserCountInfo userCountInfo);
}
