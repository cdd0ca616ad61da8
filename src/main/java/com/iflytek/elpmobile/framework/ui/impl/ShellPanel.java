package com.iflytek.elpmobile.framework.ui.impl;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.elpmobile.framework.ui.entity.BaseClickHandler;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;

/**
 * A panel owns pages in a SparseArray keyed by page id and reports them to the shell; loaded and
 * active are boxed Booleans.
 */
public abstract class ShellPanel extends BaseClickHandler  {

    protected Boolean loaded = false;
    protected Boolean active = false;
    protected ShellPage currentPage = null;

    protected ViewGroup container = null;
    protected int pageCount = 0;
    protected SparseArray pageArray = null;

    /** 布局id */
    protected int layoutId = 0;

    /** Id of the view in the shell's layout that initLayout inflates into; 0 for the shell's container. */
    protected int headerViewId = 0;

    public BaseShell shell = null;

    public ShellPanel(BaseShell shell) {

        this.shell = shell;
        pageArray = new SparseArray();
    }

    public abstract ShellPage createPage();

    /**
     * A page whose view matches an existing page takes over that page's id and slot; otherwise it
     * gets the next id. Example: with pageCount 3 a new page gets id 3 and pageCount becomes 4.
     */
    public void addPage(ShellPage page) {

        // getView() can inflate, and so register, the page as a side effect.
        if (page.getView() != null) {

            for (int index = 0; index < pageArray.size(); index++) {

                int key = pageArray.keyAt(index);
                ShellPage curPage = (ShellPage)pageArray.get(key, null);
                if (curPage != null) {

                    if (SceneCenter.isSameView(curPage.getView(), page.getView())) {

                        pageArray.delete(key);
                        shell.removePage(curPage);

                        // 替换同一视图的页面，沿用原有位置
                        page.setPageId(curPage.getPageId());
                        pageArray.put(key, page);

                        shell.addPage(page);
                        return;
                    }
                }
            }
        }

        page.setPageId(pageCount);
        pageArray.put(pageCount, page);

        shell.addPage(page);
        pageCount++;
    }

    /**
     * Returns false and keeps the old container when the shell has none or the id is not a
     * ViewGroup.
     */
    public boolean findContainer(int id) {

        if (shell.getContainer() == null) return false;
        View container = shell.getContainer().findViewById(id);
        if (container != null && container instanceof ViewGroup) {

            this.container = (ViewGroup)container;
            return true;
        }
        return false;
    }

    /**
     * Sets layoutId 0 first so setView adds the page to this panel through showView.
     */
    public boolean attachPage(ShellPage page, int id) {

        if (!isViewNull()) {

            View container = findChildView(id);
            if (container != null) {

                page.layoutId = 0;
                page.setView(container);
                return true;
            }
        }
        return false;
    }

    /**
     * Hide hook, called by every hide(); empty by default.
     */
    protected void onHide() {
    }

    /**
     * Pages are unregistered and active cleared only when a view exists; onHide runs in both
     * cases.
     */
    public void hide() {

        if (getView() != null) {

            for (int index = 0; index < pageArray.size(); index++) {

                ((ShellPage)pageArray.valueAt(index)).unregister();
            }
            onHide();
            active = false;
        } else {

            onHide();
        }
    }

    /**
     * Hides only an active panel, then releases its pages and removes them from the shell, but
     * pageArray keeps its entries.
     */
    public void destroy() {

        if (active) hide();

        for (int index = 0; index < pageArray.size(); index++) {

            ShellPage page = (ShellPage)pageArray.valueAt(index);
            page.release();
            shell.removePage(page);
        }

        onDestroy();
        shell.clearCurrentPanel(this);
        loaded = false;
    }

    /**
     * Release hook, called by destroy() after the pages are released; empty by default.
     */
    protected void onDestroy() {
    }

    public abstract void onInit();

    /**
     * Show hook, called at the end of every show(); empty by default.
     */
    protected void onShow() {
    }

    public void setHeaderViewId(int headerViewId) {

        this.headerViewId = headerViewId;
    }

    /**
     * Inflates layoutId into the view with the header id (or the shell's container when there is
     * none), then sets it as this panel's view, which runs onInit.
     */
    public void initLayout() {

        if (headerViewId != 0) {

            findContainer(headerViewId);
        }
        if (layoutId != 0) {

            setView(SceneCenter.inflateNewChild(getContainer(), layoutId));
        }
    }

    /**
     * A non-null view runs onInit and makes this the shell's current panel, hiding the previous
     * one.
     */
    @Override
    public void setView(View view) {

        this.view = view;
        if (this.view != null) {

            onInit();
            shell.setCurrentPanel(this);
        }
    }

    public String getName() {

        return getClass().getSimpleName();
    }

    protected void stopPage() {

        if (currentPage != null) {

            currentPage.onStop();
        }
    }

    /**
     * Stops the current page, then inits it, or builds one from createPage when none exists;
     * then runs onShow.
     */
    public void show() {

        if (isViewNull() && layoutId != 0) {

            setView(SceneCenter.inflateNewChild(getContainer(), layoutId));
        }

        stopPage();
        if (currentPage != null) {

            currentPage.initView();
        } else {

            ShellPage page = createPage();
            if (page != null) {

                currentPage = page;
                page.initView();
            }
        }

        active = true;
        onShow();
    }

    public ViewGroup getContainer() {

        return container != null ? container : shell.getContainer();
    }

    public Resources getResources() {

        if (view != null) {

            return view.getResources();
        } else if (shell != null) {

            return shell.getResources();
        } else {

            return null;
        }
    }

    public BaseShell getShell() {

        return shell;
    }

    public Activity getActivity() {

        // Without a view falls back to the shell; otherwise casts the view context, which must be
        // an Activity.
        return isViewNull() ? shell : (Activity)getView().getContext();
    }

    @Override
    public void onClick(View v) { }
}
