/*
 * Gives a TabActivity the shell's lifecycle wiring without panels. close() and onPausePanels are
 * empty hooks for subclasses. It binds the utilities, registers with AppModule as event listener
 * and current shell, and reports pause and resume to AppModule's lifecycle callback. visible turns
 * true on resume and false on pause.
 */
package com.iflytek.elpmobile.framework.ui.impl;

import android.app.TabActivity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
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

public abstract class TabBaseShell extends TabActivity implements Listener, ShellHost {

    private PowerManager.WakeLock wakeLock = null;
    private LifecycleListener shellLifecycle = null;
    protected MenuCallback menuHandler = null;

    /** 是否显示 */
    protected boolean visible = false;

    private void initUtils() {

        NetworkUtils.bindActivity(this);
        NetworkUtils.setContext(this);
        // Preferences are named after the package, as Diector names them, so a screen started on
        // its own reads the same values.
        Preferences.init(getPackageName());
    }

    @Override
    public void close() {
    }

    /**
     * Empty hook, run on each pause after the lifecycle callback's attach and before visible turns
     * false.
     */
    public void onPausePanels() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initUtils();

        // register listener
        AppModule.getInstance().registerEventListener(this);
        // The shell role is taken here and again on every resume.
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
        // Nothing is released here beyond the two unregistrations, since this shell keeps no
        // pages.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
            default:
                // The back key and every other key fall through to the default handling.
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

        // The activity pauses before the callback's attach and the panel hook run.
        super.onPause();
        shellLifecycle.attach(this);

        onPausePanels();

        visible = false;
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
        // Other shells' initUtils rebind NetworkUtils to themselves, so a restarted shell binds it
        // back.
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
        visible = true;
    }
}
