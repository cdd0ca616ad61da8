/*
 * Reacts to the learning page's web content loading: when a page finishes it hides the loading
 * view, asks the page's handler for the guide popup until the guide is recorded as shown, and lets
 * Morning Buzz start its sentence lookup; on a load error it shows the error image.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.iflytek.elpmobile.app.talkcarefree.R;

import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePrefs;

class LearningWebViewClient extends WebViewClient {
    final BaseLearningPage activity;


    LearningWebViewClient(BaseLearningPage activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingView.hideLoading();
        // Code 4 makes LearningHandler show the popup and set the very flag this check reads.
        if (!GuidePrefs.getInstance().isLearningShown(activity.getActivity())) {
            activity.uiHandler.sendEmptyMessage(4);
        }
        // Morning Buzz starts its sentence lookup from here, after the page has loaded.
        if (activity instanceof MorningBuzzActivity) {
            ((MorningBuzzActivity) activity).initWebView();
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((ImageView) activity.findChildView(R.id.image_play_error)).setVisibility(View.VISIBLE);
    }

}
