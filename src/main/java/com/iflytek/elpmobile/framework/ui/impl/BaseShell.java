/*
 * Base activity that hosts ShellPanels and their ShellPages: it keeps panels by name in panels and
 * pages by page key in pages. On create it binds the utilities, registers itself with AppModule as
 * event listener and current shell, and makes the panel from getShell() current. Resume shows the
 * current panel and tells AppModule's lifecycle callback to detach; pause hides every held panel
 * and tells it to attach. Destroy unregisters, then destroys the panels and releases the pages;
 * menu events go to menuHandler when one is set.
 */
package com.iflytek.elpmobile.framework.ui.impl;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.iflytek.elpmobile.framework.dispatch.listener.Listener;
import com.iflytek.elpmobile.framework.ui.callback.LifecycleListener;
import com.iflytek.elpmobile.framework.ui.callback.MenuCallback;
import com.iflytek.elpmobile.framework.ui.callback.ShellHost;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.entity.BaseActivity;
import com.iflytek.elpmobile.framework.ui.entity.SDCardBroadCastReceiverCenter;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseShell extends BaseActivity implements Listener, ShellHost {

    /** 当前面板 */
    protected ShellPanel currentPanel = null;
    /**
     * Panels keyed by getName(), the panel's simple class name; only setCurrentPanel puts entries
     * here.
     */
    private Map panels = new HashMap();
    /**
     * Pages keyed by getPageKey(), for example "com.a.LessonPage.2"; ShellPanel.addPage fills it
     * through addPage and removes entries through removePage.
     */
    protected HashMap pages = new HashMap();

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
     * Each hide() unregisters the panel's pages from AppModule's callback, so a paused shell stops
     * forwarding to them.
     */
    private void stopPanels() {

        for (ShellPanel panel : (Collection<ShellPanel>)panels.values()) {

            panel.hide();
        }
    }

    /**
     * Destroys panels first, which releases their pages and removes them from the pages map, then
     * releases the pages left there (those of panels no longer held), then empties both maps.
     */
    private void releasePages() {

        for (ShellPanel panel : (Collection<ShellPanel>)panels.values()) {

            panel.destroy();
        }

        for (ShellPage page : (Collection<ShellPage>)pages.values()) {

            page.release();
        }

        panels.clear();
        pages.clear();
    }

    public void addPage(ShellPage page) {

        // The page's simple class name is registered with its class in AppModule; a page with the
        // same key replaces the stored one.
        AppModule.getInstance().registerController(page.getPageName(), page.getClass());
        pages.put(page.getPageKey(), page);
    }

    /**
     * Switching panels hides the previous current panel and drops it from panels. Passing the same
     * panel again hides it and then puts it back. Passing null leaves no current panel.
     */
    public void setCurrentPanel(ShellPanel panel) {

        // The lookup goes by name, so the panel hidden is whichever held panel has the current
        // panel's name.
        if (currentPanel != null && panels.containsKey(currentPanel.getName())) {

            String pname = currentPanel.getName();
            ((ShellPanel)panels.get(pname)).hide();
            panels.remove(pname);
        }

        currentPanel = panel;
        if (currentPanel != null) {

            panels.put(panel.getName(), panel);
        }
    }

    public void removePage(ShellPage page) {

        pages.remove(page.getPageKey());
    }

    /**
     * Compares by identity and leaves the panels entry in place; ShellPanel.destroy calls it.
     */
    public void clearCurrentPanel(ShellPanel panel) {

        if (currentPanel == panel) currentPanel = null;
    }

    public ViewGroup getContainer() {

        return container;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initUtils();

        AppModule.getInstance().registerEventListener(this);
        AppModule.getInstance().setShell(this);

        // getShell() may return null, which only leaves currentPanel null.
        setCurrentPanel(getShell());

        // init attributes
        close();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        SDCardBroadCastReceiverCenter.getInstance().register(this);


        // onPause and onResume call this callback, so AppModule must supply one before the first
        // pause.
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
        // Runs before super.onDestroy, while the pages' views and the activity still exist.
        releasePages();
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

        // Panels are hidden before the activity itself pauses.
        stopPanels();
        super.onPause();
        shellLifecycle.attach(this);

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
        // Other shells' initUtils rebind NetworkUtils to themselves, so a restarted shell binds it
        // back.
        initUtils();
    }

    @Override
    protected void onResume() {

        // The panel is shown before super.onResume; showing builds its page through createPage
        // when it has none.
        if (currentPanel != null) {

            currentPanel.show();
        }

        // Any other shell's onCreate or onResume may have set itself as AppModule's shell, so each
        // resume takes the role back.
        AppModule.getInstance().setShell(this);
        super.onResume();
        shellLifecycle.detach(this);

        resumed = true;
    }
}
