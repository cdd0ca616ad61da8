/*
 * Hosts the settings screen. close() inflates the layout and builds the SettingMainDelegate that
 * getShell returns. onEvent passes app events on to the delegate's page. The back key is consumed
 * and turned into event 4003 sent through AppModule.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class ShellSettingMain extends BaseShell {

    private SettingMainDelegate settingDelegate = null;

    @Override
    public void close() {
        View view = loadLayout(false, R.layout.setting_main_panel);
        settingDelegate = new SettingMainDelegate(this, this, view);
    }

    @Override
    public boolean onEvent(Context context, int eventId, Object data) {
        // time quantum picked in TimeQuantumPicker
        if (6001 == eventId) {
            // Event 6001 carries the Bundle built by TimeQuantumConfirmListener, so these four
            // keys must match the ones put there. createPage returns the one page built in the
            // delegate's constructor, so the values reach the visible page.
            Bundle sTimePicked = (Bundle) data;
            int sh = sTimePicked.getInt("sHour");
            int sm = sTimePicked.getInt("sMinute");
            int eh = sTimePicked.getInt("eHour");
            int em = sTimePicked.getInt("eMinute");
            ((SettingMainPage) settingDelegate.createPage()).saveTimeQuantum(sh, sm, eh, em);
            return true;
        } else if (4004 == eventId) {
            ((SettingMainPage) settingDelegate.createPage()).refreshCacheSize();
        }
        // Event 4004 refreshes the cache size but still returns false, as every id other than 6001
        // does.
        return false;
    }

    @Override
    public ShellPanel getShell() {
        return settingDelegate;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true keeps the default back handling from running.
            AppModule.getInstance().dispatchEvent(getActivity(), 4003, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
