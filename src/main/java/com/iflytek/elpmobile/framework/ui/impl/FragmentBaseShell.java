/*
 * Gives a FragmentActivity the shell's lifecycle wiring without panels. getShell() returns null
 * and close() is empty. It binds the utilities, registers with AppModule as event listener and
 * current shell, and reports pause and resume to AppModule's lifecycle callback. resumed tracks
 * whether the activity is in the foreground.
 */
package com.iflytek.elpmobile.framework.ui.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.iflytek.elpmobile.framework.dispatch.listener.Listener;
import com.iflytek.elpmobile.framework.ui.callback.LifecycleListener;
import com.iflytek.elpmobile.framework.ui.callback.MenuCallback;
import com.iflytek.elpmobile.framework.ui.callback.ShellHost;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.entity.SDCardBroadCastReceiverCenter;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

public abstract class FragmentBaseShell extends FragmentActivity implements Listener, ShellHost {

    private PowerManager.WakeLock wakeLock = null;
    private LifecycleListener shellLifecycle = null;
    protected MenuCallback menuHandler = null;

    /** 是否处于前台 */
    protected boolean resumed = false;

    private void initUtils() {

        NetworkUtils.bindActivity(this);
        NetworkUtils.setContext(this);
        // Preferences are named after the package, as Diector names them, so a screen started on
        // its own reads the same values.
        Preferences.init(getPackageName());
    }

    /**
     * Empty hook; it runs in onCreate and again on every onResume, so an override runs at both
     * points.
     */
    @Override
    public void close() {
    }

    /**
     * This shell hosts no panel.
     */
    @Override
    public ShellPanel getShell() {
        return null;
    }

    public Context getContext() {

        return this;
    }

    /**
     * Empty hook, run on each pause after the lifecycle callback's attach and before resumed turns
     * false.
     */
    public void onPageRefresh(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initUtils();

        AppModule.getInstance().registerEventListener(this);
        AppModule.getInstance().setShell(this);

        // init attributes
        close();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        SDCardBroadCastReceiverCenter.getInstance().register(this);

        // onPause and onResume dereference this, so AppModule's callback must be non-null by then.
        shellLifecycle = AppModule.getInstance().getCallback();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return menuHandler != null ? menuHandler.createMenu(menu) : false;
    }

    @Override
    public void onDestroy() {

        AppModule.getInstance().unregisterEventListener(this);
        SDCardBroadCastReceiverCenter.getInstance().unregister(this);
        // No pages are released here, since this shell keeps no page map.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return menuHandler != null ? menuHandler.selectMenuItem(item) : false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {

        if (menuHandler != null) {

            menuHandler.destroyMenu(menu);
        }
    }

    @Override
    protected void onPause() {

        // Unlike BaseShell, the activity pauses first and there are no panels to hide.
        super.onPause();
        shellLifecycle.attach(this);

        onPageRefresh();
        resumed = false;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return menuHandler != null ? menuHandler.prepareMenu(menu) : false;
    }

    @Override
    public void onRestart() {

        super.onRestart();
        initUtils();
    }

    @Override
    protected void onResume() {

        // Another shell may have taken AppModule's shell role, so each resume sets this one back.
        AppModule.getInstance().setShell(this);
        super.onResume();
        shellLifecycle.detach(this);
        // close() runs after the callback's detach, on every resume.
        close();
        resumed = true;
    }
}
