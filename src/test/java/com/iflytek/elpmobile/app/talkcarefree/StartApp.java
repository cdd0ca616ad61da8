/*
 * Drives the app through its launch runs. start calls follow once per run and passes it a fresh
 * copy of the launcher intent. follow closes the controllers the previous run left in opened, then
 * opens each screen in turn. After each screen it calls settle and show, and it takes the next
 * screen from the application's queue of started Activities or from a tab frame's current tab.
 * screenCount is shared by all runs: it numbers the saved pictures and caps the total at
 * MAX_SCREENS.
 */
package com.iflytek.elpmobile.app.talkcarefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way its host does: the local server, the Application and the launcher
 * Activity of the manifest on a phone with an SD card. Each screen's texts are printed and its
 * picture saved under target/screens/, and the Activities each screen starts are followed. The
 * launcher is started three times: the first run (welcome pager), a later run (splash, then the
 * account screens, where a learner registers) and a signed-in run (splash, then the main tab
 * frame and its home tab with the day's news).
 * <p>
 * Run: {@code mvn -q test -Dtest=StartApp}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Caps the screens of all runs together, since screenCount is never reset. Once eight screens
     * have been shown, follow opens no more, which also ends a chain of screens that keep starting
     * one another.
     */
    private static final int MAX_SCREENS = 8;

    private final File screens = new File("target/screens");
    private int screenCount = 0;
    /**
     * Holds the controllers of the current run's screens, so the next call to follow can pause,
     * stop and destroy them before it starts anew.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // The local server must be up before the Application's screens ask it for data.
        LocalServer.start();
        // Reports external storage as mounted for any code that checks the storage state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());

        System.out.println("== First run");
        follow(launch);
        System.out.println("== Later run");
        // The later run ends on the register screen, which follow returns as the last screen it
        // opened.
        Activity register = follow(new Intent(launch));

        // a learner registers on the register screen; the next start signs in with the stored
        // account and opens the main tab frame, whose home tab shows the day's news
        ((TextView) register.findViewById(R.id.regitser_email)).setText("learner@mail.example");
        ((TextView) register.findViewById(R.id.regitser_password)).setText("secret1");
        ((TextView) register.findViewById(R.id.regitser_ensure_password)).setText("secret1");
        register.findViewById(R.id.register).performClick();
        // settle gives the registration's server reply time to arrive and be handled.
        settle();
        // Registering may start an Activity. Clearing the queue keeps follow, which reads that
        // queue after each screen, from taking that Activity in the signed-in run.
        shadowOf(app).clearNextStartedActivities();
        System.out.println("== Signed-in run");
        follow(new Intent(launch));
    }

    /**
     * Opens the screen of the intent, then each screen it starts in turn (a tab frame's screen is
     * the one of its current tab); returns the last screen opened.
     */
    private Activity follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // each run starts the app anew: the screens of the run before are gone
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                // A screen may throw while shutting down. The error is printed and the loop goes
                // on, so every other controller is still closed.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("   (" + controller.get().getClass().getSimpleName() + " on its way down: " + e + ")");
            }
        }
        opened.clear();
        Activity last = null;
        // The loop ends when no further screen was started, when the cap is reached, or on an
        // intent with no component, which cannot be opened here.
        while (intent != null && screenCount < MAX_SCREENS) {
            if (intent.getComponent() == null) {
                System.out.println("Starts " + intent + " (outside the app)");
                return last;
            }
            // The class comes from the intent's component name. asSubclass throws a
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity;
            ActivityController<? extends Activity> controller;
            try {
                // setup runs create, start, postCreate, resume and visible. Any Throwable raised
                // here or in settle ends the run and returns the last screen that did open.
                controller = Robolectric.buildActivity(type, intent).setup();
                activity = controller.get();
                settle();
            } catch (Throwable e) {
                System.out.println("Screen " + type.getSimpleName() + " failed: " + e);
                e.printStackTrace(System.out);
                return last;
            }
            show(activity);
            last = activity;
            opened.add(controller);
            // getNextStartedActivity removes the intent from the application's queue, so each
            // started screen is followed only once.
            intent = shadowOf(app).getNextStartedActivity();
            // The TabHost is looked up only to supply the next intent when the screen started
            // nothing itself.
            TabHost tabs = (TabHost) find(activity.getWindow().getDecorView(), TabHost.class);
            if (intent == null && tabs != null) {
                // the host's tab frame shows its tab's Activity inside; here it is opened on its own
                intent = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
            }
        }
        return last;
    }

    private static View find(View view, Class<?> type) {
        // Searches the tree depth first, root included, and returns the first view that is an
        // instance of the type.
        return Views.find(view, type::isInstance);
    }

    /** Runs the main looper (and its delayed messages) while the server's replies come in. */
    private void settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Runs at most 30 passes of 100 ms looper time plus a 30 ms real sleep, which is about 3 s
        // on the looper clock. The loop stops early once a screen has been started. peek leaves
        // that intent queued for follow.
        for (int i = 0; i < 30 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // A final idle runs whatever became due without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity) throws Exception {
        screenCount++;
        // The counter numbers the picture files in the order screens were opened across all runs:
        // the third screen overall is saved as 03- followed by its class's simple name.
        String name = String.format("%02d-%s", screenCount, activity.getClass().getSimpleName());
        System.out.println("-- Screen " + name);
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "   ");
        save(decor, name);
        // getShownDialogs lists every dialog shown so far in the test. Only those still showing
        // are printed and saved, under this screen's name with -dialog added.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                System.out.println("   dialog:");
                printTexts(dialog.getWindow().getDecorView(), "     ");
                save(dialog.getWindow().getDecorView(), name + "-dialog");
            }
        }
        // The latest toast may come from an earlier screen of this test, since the shadow keeps it
        // until the test ends.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void printTexts(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text takes precedence over the hint. An empty field prints its hint in brackets, and
            // a field with neither prints nothing.
            if (text.getText().length() > 0) {
                System.out.println(indent + text.getText());
            } else if (text.getHint() != null) {
                System.out.println(indent + "[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private void save(View view, String name) throws Exception {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // A view that has not been laid out has width 0, so the display's size is used instead.
        // For example, a dialog decor of width 0 is measured at the screen width, with its height
        // at most the screen height.
        int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            // The measured height is kept at 1 or more because createBitmap rejects a height of
            // zero.
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE the view is drawn into real pixels, so the saved PNG shows the
        // screen.
        view.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   picture: " + file.getPath());
    }
}
