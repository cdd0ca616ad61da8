/*
 * Registers itself under TalkShowCommunicate so page scripts can call doExit, which finishes the
 * Activity returned by the held TalkShowActivity's getActivity.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.communicate;

import android.webkit.WebView;

import com.iflytek.elpmobile.app.talkcarefree.learning.TalkShowActivity;

/**
 * 为js提供接口，调用java方法
 *
 *
 */
public class TalkShowCommunicate {

    private final static String JS_INTERFACE_NAME = "TalkShowCommunicate";

    private TalkShowActivity mActor;

    public TalkShowCommunicate(TalkShowActivity actor, WebView webView) {
        mActor = actor;
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    public void doExit() {

        mActor.getActivity().finish();
    }

}
