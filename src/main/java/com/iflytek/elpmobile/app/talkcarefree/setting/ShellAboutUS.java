/*
 * Hosts the about screen. close() inflates about_us_panel and builds the AboutUsDelegate that
 * getShell returns, so getShell gives null until close() has run. It handles no events.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.content.Context;
import android.view.View;

import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class ShellAboutUS extends BaseShell {
    private AboutUsDelegate aboutUsDelegate = null;
    @Override
    public void close() {
        View view = loadLayout(false, R.layout.about_us_panel);
        aboutUsDelegate = new AboutUsDelegate(this, this, view);
    }

    @Override
    public boolean onEvent(Context context, int eventId, Object data) {

        return false;
    }

    @Override
    public ShellPanel getShell() {
        return aboutUsDelegate;
    }

}
