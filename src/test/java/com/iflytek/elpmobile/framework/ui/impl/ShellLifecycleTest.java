package com.iflytek.elpmobile.framework.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.iflytek.elpmobile.framework.ui.entity.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A shell builds its panel in close(), the panel attaches a page in onInit; the activity's
 * lifecycle then drives the panel's and the page's hooks, and AppModule's events reach the shell.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellLifecycleTest {

    static final int PAGE_HOLDER_ID = 0x7f0f0001;

    static final List<String> calls = new ArrayList<String>();

    public static class TestShell extends BaseShell {
        TestPanel panel;
        final List<Integer> events = new ArrayList<Integer>();

        @Override
        public void close() {
            FrameLayout root = new FrameLayout(this);
            FrameLayout holder = new FrameLayout(this);
            holder.setId(PAGE_HOLDER_ID);
            root.addView(holder);
            container = root;
            setContentView(root);
            panel = new TestPanel(this);
            panel.setView(root);
        }

        @Override
        public ShellPanel getShell() {
            return panel;
        }

        @Override
        public boolean onEvent(Context context, int id, Object data) {
            events.add(id);
            return true;
        }
    }

    public static class TestFragmentShell extends FragmentBaseShell {
        @Override
        public boolean onEvent(Context context, int id, Object data) {
            return false;
        }
    }

    static class TestPanel extends ShellPanel {
        TestPage page;

        TestPanel(BaseShell shell) {
            super(shell);
        }

        @Override
        public ShellPage createPage() {
            return null;
        }

        @Override
        public void onInit() {
            calls.add("panel.onInit");
            page = new TestPage(this);
            attachPage(page, PAGE_HOLDER_ID);
        }

        @Override
        protected void onShow() {
            calls.add("panel.onShow");
        }

        @Override
        protected void onHide() {
            calls.add("panel.onHide");
        }

        @Override
        protected void onDestroy() {
            calls.add("panel.onDestroy");
        }
    }

    static class TestPage extends ShellPage {
        TestPage(ShellPanel panel) {
            super(panel);
        }

        @Override
        protected void onInit() {
            calls.add("page.onInit");
        }

        @Override
        public void release() {
            calls.add("page.release");
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Test
    public void panelAndPageHooksFollowTheShellLifecycle() {
        calls.clear();
        ActivityController<TestShell> controller = Robolectric.buildActivity(TestShell.class);
        TestShell shell = controller.setup().get();

        assertEquals(shell.panel, shell.currentPanel);
        assertEquals(shell.panel, shell.panel.page.getPanel());
        // the attached page is held by the panel and the shell
        assertEquals(shell.panel.page, shell.panel.pageArray.get(0));
        assertEquals(shell.panel.page, shell.pages.get(shell.panel.page.getPageKey()));

        controller.pause().stop().destroy();
        assertEquals(java.util.Arrays.asList("panel.onInit", "page.onInit", "panel.onShow",
                "panel.onHide", "page.release", "panel.onDestroy"), calls);
        assertEquals(0, shell.pages.size());
    }

    @Test
    public void eventsReachRegisteredShellsAndExitFinishesThem() {
        ActivityController<TestShell> controller = Robolectric.buildActivity(TestShell.class);
        TestShell shell = controller.setup().get();
        shell.events.clear();

        AppModule.getInstance().dispatchEvent(shell, 2001, null);
        AppModule.getInstance().postEvent(shell, 304, null);
        assertEquals(java.util.Arrays.asList(2001), shell.events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(2001, 304), shell.events);

        // "exit" finishes every shell, the fragment shell (the share screen's kind) too
        TestFragmentShell fragmentShell = Robolectric.buildActivity(TestFragmentShell.class).setup().get();
        AppModule.getInstance().finishOtherShells(null);
        assertTrue(shell.isFinishing());
        assertTrue(fragmentShell.isFinishing());

        // a destroyed shell is no longer registered
        controller.pause().stop().destroy();
        shell.events.clear();
        AppModule.getInstance().dispatchEvent(shell, 2001, null);
        assertEquals(0, shell.events.size());
    }
}
