/*
 * Hosts a single CalendarPanel inside the shell. The constructor creates the page and sets the
 * given content view, onInit attaches that page under R.id.layout_calendar, and key and event
 * calls are forwarded to it. Key results pass through from the page, but handleEvent always
 * returns false whatever the page answers.
 */
package com.iflytek.elpmobile.app.calendar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

public class CalendarScreen extends ShellPanel{
    private CalendarPanel page = null;
    final ShellNewsCalendar shell;
    public CalendarScreen(ShellNewsCalendar shell, BaseShell s, View content) {
        super(s);       
        this.shell = shell;
        this.page = new CalendarPanel(this);
        setView(content);       
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {       
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    public void onInit() {
        attachPage(page, R.id.layout_calendar);
    }
    
    @Override
    public ShellPage createPage() {
        // Returns the same instance that was built in the constructor, so createPage and onInit
        // always work on one page object.
        return page;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return this.page.handleKeyDown(keyCode, event);
    }

    public boolean handleEvent(Context context, int event, Object msg) {
        this.page.handleEvent(context, event, msg);
        return false;
    }

}
