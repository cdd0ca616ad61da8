/*
 * Receives the HTTP reply for a UserCountLoader request, stores the parsed counts on the loader,
 * caches them locally under its news id and hands them to the loader's listener if one is set.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.utils.http.HttpListener;

class UserCountCallback implements HttpListener {
    final UserCountLoader owner;

    UserCountCallback(UserCountLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        // The counts come from the loader's share helper, not from jsonResponse.
        owner.userCountInfo = owner.shareHelper.getJsonHelper().getUserCountInfo();
        Diector.getInstance().updateLocalUserCountInfo(owner.userCountInfo, owner.newsId);
        if (owner.listener != null) {
            owner.listener.onUserCountLoaded(owner.userCountInfo);
        }
    }

    /**
     * Failures are ignored, so the loader keeps the count it read from the local store.
     */
    @Override
    public void onFailure(String reason, int errorCode, String rawResponse) {
    }
}
