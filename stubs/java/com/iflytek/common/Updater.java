package com.iflytek.common;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the speech SDK's self-update check. The SDK's update server can't be had and the
 * stand-in SDK has nothing to update, so a request is only logged.
 */
public class Updater {

    private static final Updater instance = new Updater();

    public static Updater getInstance() {
        return instance;
    }

    public void requestUpdate(Context context) {
        Log.d("Updater", "update check requested, no update source");
    }
}
