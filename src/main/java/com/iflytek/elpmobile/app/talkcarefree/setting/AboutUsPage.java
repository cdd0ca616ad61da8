/*
 * Page of the about screen. On init it loads the bundled about_us.html into a WebView and looks up
 * the close button. A click on that button finishes the hosting activity.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.view.View;
import android.webkit.WebView;

import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class AboutUsPage extends ShellPage {

    protected AboutUsPage(ShellPanel panel) {
        super(panel);

    }

    private void loadAboutUsHtml() {
        WebView aboutUsView = (WebView) findChildView(R.id.about_us_url);
        // The android_asset path reads from the app's own assets, so the page loads with no
        // network.
        aboutUsView.loadUrl("file:///android_asset/about_us.html");
    }

    private void bindCloseButton() {
        findView(R.id.about_close);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.about_close:
                getActivity().finish();
            break;
            default:
            break;
        }
    }

    @Override
    protected void onInit() {
        loadAboutUsHtml();
        bindCloseButton();
        super.onInit();
    }

}
