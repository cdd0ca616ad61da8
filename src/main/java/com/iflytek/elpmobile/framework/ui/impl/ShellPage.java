/*
 * A page belonging to a ShellPanel, whose view comes from inflating layoutId or from a view the
 * panel attaches. setView runs onInit once, then showView makes the view visible and registers the
 * page with AppModule's callback. A page without a layout also adds itself to its panel, which
 * gives it a page id and stores it in the shell under its page key.
 */
package com.iflytek.elpmobile.framework.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.iflytek.elpmobile.framework.message.Command;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.entity.BaseClickHandler;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;

public abstract class ShellPage extends BaseClickHandler {

    /**
     * Set by ShellPanel.addPage: the panel's pageCount when added, or the id of the page it
     * replaces.
     */
    private int pageId = 0;
    protected ShellPanel panel = null;
    protected Command command = null;

    /** 布局id */
    protected int layoutId = 0;

    /** Set once onInit has run for this page's view. */
    private boolean initialized = false;

    /**
     * With no layout id the view must come from setView, for example through
     * ShellPanel.attachPage.
     */
    protected ShellPage(ShellPanel panel) {

        this.panel = panel;
    }

    protected ShellPage(ShellPanel panel, int id) {

        this.panel = panel;
        layoutId = id;
    }

    public void onStop() {

    }

    /**
     * The page's own init hook, run once, when its view is first set; empty by default.
     */
    protected void onInit() {

    }

    /**
     * Falls back from the view's resources to the shell's; null when there is no view and no panel
     * or shell.
     */
    public Resources getResources() {

        if (view != null) {

            return view.getResources();
        } else if (getPanel() == null || getPanel().getShell() == null) {

            return null;
        } else {

            return getPanel().getShell().getResources();
        }
    }

    public int getPageId() {

        return pageId;
    }

    public String getPageKey() {

        // Class com.a.LessonPage with page id 2 gives "com.a.LessonPage.2".
        return getClass().getName() + "." + getPageId();
    }

    public void initView() {

        // Inflates into the panel's container, and only when no view is set yet and a layout id is
        // given.
        if (isViewNull() && layoutId != 0) {

            setView(SceneCenter.inflateNewChild(panel.getContainer(), layoutId));
        }
    }

    public Activity getActivity() {

        // Needs a non-null panel.
        return panel.getActivity();
    }

    public void launch(Intent intent) {

        // Does nothing when the panel yields no activity.
        if (getActivity() != null) {

            getActivity().startActivity(intent);
        }
    }

    public void setCommand(Command command) {

        this.command = command;
    }

    public void register() {

        // Runs on each showView that has a view, so onCreateShell can be called many times for one
        // page.
        AppModule.getInstance().getCallback().onCreateShell(this);
    }

    public void unregister() {

        AppModule.getInstance().getCallback().onDestroyShell(this);
    }

    public void release() {
    }

    public void setPageId(int pageId) {

        this.pageId = pageId;
    }

    public String getPageName() {

        return getClass().getSimpleName();
    }

    /**
     * The first non-null view runs onInit before the page is shown and registered.
     */
    @Override
    public void setView(View view) {

        this.view = view;
        // The first non-null view runs onInit once; a later view skips it.
        if (view != null && !initialized) {

            initialized = true;
            onInit();
        }
        // Runs even for a null view, in which case showView does nothing.
        showView(true);
    }

    public void showView(boolean show) {

        // With show false, a visible view is left alone; a hidden one is still shown and
        // registered.
        if (show || (view != null && view.getVisibility() != View.VISIBLE)) {

            if (view != null) {

                view.setVisibility(View.VISIBLE);

                // 监听
                register();

                // A layout id of 0 marks an attached view. Repeated calls re-add the page, and
                // ShellPanel.addPage then replaces the entry with the same view and keeps its id.
                if (layoutId == 0) {

                    getPanel().addPage(this);
                }
            }
        }
    }

    @Override
    public View getView() {

        if (!isViewNull()) {

            return view;
        } else if (layoutId != 0) {

            // Unlike initView, this inflates against the activity rather than into the panel's
            // container.
            setView(SceneCenter.inflateView(getActivity(), layoutId));
            return view;
        }
        return null;
    }

    public ShellPanel getPanel() {

        return panel;
    }
}
