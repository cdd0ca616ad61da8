/*
 * Passes a cache-size string to the settings page on the thread whose looper built the handler. It
 * holds the page only through a weak reference.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CacheSizeHandler extends Handler {

    private WeakReference ownerRef;

    public CacheSizeHandler(SettingMainPage page) {
        ownerRef = new WeakReference(page);
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 is the code refreshCacheSize sends, and obj holds the size text.
        if (msg.what == 1) {
            String cache = (String) msg.obj;
            SettingMainPage owner = (SettingMainPage) ownerRef.get();
            owner.cacheSizeText.setText(cache);
        } else {
            super.handleMessage(msg);
        }
    }
}
