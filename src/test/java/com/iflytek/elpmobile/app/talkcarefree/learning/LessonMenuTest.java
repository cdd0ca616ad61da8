/*
 * Opens a Talk Show lesson, raises its menu popup with the menu key and clicks the popup's
 * buttons. With no session, the collect button brings up a login dialog. Otherwise the test first
 * registers an account with the local server and sets the session by hand. It then waits for the
 * collect and uncollect toasts and for the event that follows a share. The singleton session is
 * cleared before and after each test, so a login never carries over between tests.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import com.iflytek.elpmobile.app.talkcarefree.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.elpmobile.app.common.user.controller.EmailRegister;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.dispatch.listener.Listener;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu key's popup on a lesson: collect and uncollect against the server, and share
 * (set_share); nobody logged in gets the login prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonMenuTest {

    @Before
    public void setUp() {
        LocalServer.start();
        UserSession.getInstance().clear();
    }

    @After
    public void logOut() {
        UserSession.getInstance().clear();
    }

    private static View openMenu(ShellTalkLearning shell) {
        // onKeyDown is called on the screen directly. After idling, the popup is the application's
        // latest popup window, and it must be showing.
        shell.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Returns true when some TextView under v has exactly this text.
     */
    static boolean shows(View v, String text) {
        return Views.find(v, Views.text(text)) != null;
    }

    @Test
    public void nobodyLoggedInIsAskedToLogIn() {
        ShellTalkLearning shell = LessonPagesTest.open(NewsType.TopicNews, 1202);
        // With no user name in the session, the toggle button shows a login dialog instead of
        // collecting.
        openMenu(shell).findViewById(R.id.talkcarfree_btn_settings_toggle_test).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(shows(prompt.getWindow().getDecorView(), "请登录或注册！"));
    }

    @Test
    public void collectUncollectAndShare() throws Exception {
        ShellTalkLearning shell = LessonPagesTest.open(NewsType.TopicNews, 1202);
        // A one-slot array is used because the anonymous listener can only write through an
        // effectively final variable. Success stores ok, and an error or failure stores its
        // message, so the wait ends in every case.
        final String[] registered = new String[1];
        new EmailRegister(shell, new AccountListener() {
            public void onSuccess(String msg) { registered[0] = "ok"; }
            public void onError(String msg) { registered[0] = msg; }
            public void onFailure(String msg) { registered[0] = msg; }
            public void showLoading() { }
            public void hideLoading() { }
        }).startRegister("menu@example.com", "secret1", "secret1");
        MainLooper.waitFor(() -> registered[0] != null);
        // The session is set by hand with the registered name and a fixed key, which the menu
        // buttons need.
        UserSession.getInstance().setUserName("menu@example.com");
        UserSession.getInstance().setSessionKey("session");

        View menu = openMenu(shell);
        menu.findViewById(R.id.talkcarfree_btn_settings_toggle_test).performClick();
        // The same button toggles: the first click collects and the second uncollects, each
        // confirmed by the toast that follows the server's reply.
        MainLooper.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        menu.findViewById(R.id.talkcarfree_btn_settings_toggle_test).performClick();
        MainLooper.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        // set_share reaches the server, which the page reports with event 5003 (the user centre
        // reloads its shares). Robolectric's WebView has no size, so its screenshot, and with it
        // the chooser, can't be made here.
        final boolean[] shared = new boolean[1];
        AppModule.getInstance().registerEventListener(new Listener() {
            public boolean onEvent(Context from, int id, Object data) {
                // The |= keeps the flag true once event 5003 has been seen, whatever events arrive
                // after it.
                shared[0] |= id == 5003;
                return false;
            }
        });
        menu.findViewById(R.id.talkcarfree_btn_settings_action).performClick();
        MainLooper.waitFor(() -> shared[0]);
    }
}
