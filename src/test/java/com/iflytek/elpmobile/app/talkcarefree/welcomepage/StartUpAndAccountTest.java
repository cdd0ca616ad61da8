/*
 * Drives the app from its launcher activity through the guide, splash, register, login, password,
 * social sign-in and first-profile screens under Robolectric, against the local server. setUp
 * starts the server, mounts external storage and removes the guide and account preferences, so
 * each test begins as a fresh install. Every activity goes through open, which records its
 * controller so tearDown can take it down. Started screens are read with nextStarted, which takes
 * intents off the application's queue in start order. waitFor and waitForServer pump the main
 * looper and sleep real time until a reply shows up as a toast or a started screen.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.login.ShellLoginFrame;
import com.iflytek.elpmobile.app.common.user.login.ShellPasswordFrame;
import com.iflytek.elpmobile.app.common.user.register.ShellRegisterFrame;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.maintabframe.ShellMainTabFrame;
import com.iflytek.elpmobile.app.talkcarefree.welcome.ShellUserExtraInfo;
import com.iflytek.elpmobile.app.ui.dialog.LoginPrompt;
import com.iflytek.elpmobile.socialoauth.framework.OAuthLoginInfoBuilder;
import com.iflytek.elpmobile.socialoauth.framework.SocialOAuthLoginAPI;
import com.iflytek.elpmobile.socialoauth.model.CallBackListener;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.socialoauth.model.IOAuthImpl;
import com.iflytek.elpmobile.socialoauth.tencent.TencentAuthLoginReceiver;
import com.iflytek.elpmobile.utils.CryptoUtils;
import com.iflytek.elpmobile.utils.Preferences;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start-up and account jobs from the launcher on, against the local server: the first-run
 * guide, the splash with automatic login, registering with its input checks, logging in,
 * forgotten password, QQ sign-in and the first profile.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpAndAccountTest {

    /**
     * Static, so it keeps counting across tests. newEmail increments it, which keeps addresses
     * distinct even when their nanoTime remainders match.
     */
    private static int sUser = 0;
    /**
     * Holds controllers in the order they were opened. Helpers that call tearDown mid-test clear
     * this list afterwards, so no controller is taken down twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() {
        LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a fresh install: no guide seen, no stored account
        for (String key : new String[] {"app_used", "user_name", "user_password", "user_type"}) {
            Preferences.remove(key);
        }
    }

    @After
    public void tearDown() {
        // A controller is added before its setup runs, so even a screen whose creation threw is
        // taken down here.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen of another area that fails on the way down is not this test's job
            }
        }
    }

    @Test
    public void firstRunShowsTheGuideAndItsOpenButtonLeadsToRegister() {
        Activity launcher = launch();
        // Launching on a fresh install sets app_used to 1, which is what usedBefore checks.
        assertEquals(1, Preferences.getInt("app_used", 0));
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.view_pager_id);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages. idle(0) runs the work the page change queued
        // before the button is clicked.
        pager.setCurrentItem(2);
        idle(0);
        launcher.findViewById(R.id.btn_open).performClick();

        Intent next = nextStarted();
        assertEquals(ShellRegisterFrame.class.getName(), next.getComponent().getClassName());
        // The register screen is told it was entered from the welcome flow.
        assertEquals("welcome", next.getStringExtra("entertype"));
    }

    @Test
    public void oneSwipeLeftOnTheLastGuidePageOpensRegisterOnce() {
        Activity launcher = launch();
        ((ViewPager) launcher.findViewById(R.id.view_pager_id)).setCurrentItem(2);
        idle(0);
        View swipe = launcher.findViewById(R.id.id_swipe);
        long now = SystemClock.uptimeMillis();
        // One down at x = 200, then nine moves from 190 to 110 in 10 px steps: a 90 px leftward
        // drag, with all events at the same time.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 40, 0));
        for (int x = 190; x > 100; x -= 10) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 40, 0));
        }
        assertEquals(ShellRegisterFrame.class.getName(), nextStarted().getComponent().getClassName());
        // A second started intent being absent shows that the drag opened register once, not once
        // for each move.
        assertNull(nextStarted());
    }

    @Test
    public void laterRunWithoutAccountShowsTheSplashThenRegister() {
        usedBefore();
        launch();
        // Nothing is started at launch itself; only after 500 ms of looper time does the splash
        // hand over to register.
        assertNull(nextStarted());
        idle(500);
        assertEquals(ShellRegisterFrame.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutSdCardOnlyExitIsOffered() {
        usedBefore();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity launcher = launch();
        idle(500);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("SD卡"));
        // The dialog cannot be cancelled, so its negative button is the only way out, and that
        // button finishes the launcher without starting anything.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(launcher.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void registerChecksTheInputThenLandsOnTheFirstProfile() {
        usedBefore();
        launch();
        idle(500);
        Activity register = open(nextStarted());

        fill(register, R.id.regitser_email, "not-an-email");
        register.findViewById(R.id.register).performClick();
        // The invalid address is caught before any request, so the alert is there right after the
        // click.
        assertEquals("邮箱格式不正确", alertMessage());
        String email = newEmail();
        fill(register, R.id.regitser_email, email);
        fill(register, R.id.regitser_password, "secret1");
        fill(register, R.id.regitser_ensure_password, "secret2");
        register.findViewById(R.id.register).performClick();
        assertEquals("两次输入密码不一致", alertMessage());
        // Neither failed check started a screen.
        assertNull(nextStarted());

        fill(register, R.id.regitser_ensure_password, "secret1");
        register.findViewById(R.id.register).performClick();
        waitForServer();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ShellUserExtraInfo.class.getName(), nextStarted().getComponent().getClassName());
        // E-mail registration stores user_type 0; Sina sign-in stores 1 and QQ stores 2, as the
        // later tests check.
        assertEquals(0, Preferences.getInt("user_type", -1));
    }

    @Test
    public void storedAccountLogsInAutomaticallyAndTheMainTabFrameOpens() {
        // registerNewUser leaves the account stored, so this launch takes the automatic-login
        // path.
        registerNewUser("secret1");
        launch();
        idle(500);
        waitForServer();
        assertEquals(ShellMainTabFrame.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aStoredAccountTheServerRefusesLeadsToRegisterInsteadOfTheSplash() {
        registerNewUser("secret1");
        // A stored password that no longer matches the server makes the automatic login fail.
        Preferences.putString("user_password", CryptoUtils.encrypt("changed-elsewhere"));
        launch();
        idle(500);
        waitForServer();
        assertEquals(ShellRegisterFrame.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginShowsTheServersMessageOnAWrongPasswordAndOpensTheMainTabFrame() {
        String email = registerNewUser("secret1");
        // Without a stored user name there is no account, so the launcher goes to register, and
        // from there to login.
        Preferences.remove("user_name");
        launch();
        idle(500);
        Activity register = open(nextStarted());
        register.findViewById(R.id.direct_login).performClick();
        Activity login = open(nextStarted());
        assertEquals(ShellLoginFrame.class, login.getClass());

        fill(login, R.id.login_email, email);
        fill(login, R.id.login_password, "wrong-one");
        login.findViewById(R.id.login).performClick();
        waitForServer();
        // A wrong password shows the server's message and keeps the login screen open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        fill(login, R.id.login_password, "secret1");
        login.findViewById(R.id.login).performClick();
        waitForServer();
        assertTrue(login.isFinishing());
        assertEquals(ShellMainTabFrame.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void skippingTheLoginOpensTheMainTabFrame() {
        usedBefore();
        launch();
        idle(500);
        Activity register = open(nextStarted());
        register.findViewById(R.id.direct_login).performClick();
        Activity login = open(nextStarted());
        login.findViewById(R.id.login_skip).performClick();
        assertTrue(login.isFinishing());
        assertEquals(ShellMainTabFrame.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedLoginOffersRetryAndTheNetworkSettingsAndLogsInOnceTheServerAnswers() {
        String email = registerNewUser("secret1");
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), ShellLoginFrame.class));
        fill(login, R.id.login_email, email);
        fill(login, R.id.login_password, "secret1");
        // The try/finally restores reachability even when an assertion inside fails, before
        // tearDown runs.
        LocalServer.setReachable(false);
        try {
            login.findViewById(R.id.login).performClick();
            Dialog failed = failureDialog();
            assertEquals("重试", ((TextView) failed.findViewById(R.id.positive)).getText().toString());
            failed.findViewById(R.id.negative).performClick();
            // The failure dialog's negative button opens the system wireless settings.
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
            // Both buttons must close the dialog; this checks the negative one.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

            login.findViewById(R.id.login).performClick();
            failed = failureDialog();
            // The server is made reachable before retry is clicked, so the retried request
            // succeeds.
            LocalServer.setReachable(true);
            failed.findViewById(R.id.positive).performClick();
        } finally {
            LocalServer.setReachable(true);
        }
        waitForServer();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void backTwiceOnTheWelcomeRegisterScreenExits() {
        usedBefore();
        launch();
        idle(500);
        Activity register = open(nextStarted());
        register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a toast; the second, within the interval the screen
        // allows, finishes it.
        assertEquals("再按一次返回键将退出听说无忧", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(register.isFinishing());
    }

    @Test
    public void forgottenPasswordShowsTheServersReply() {
        String email = registerNewUser("secret1");
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), ShellPasswordFrame.class));
        // Prefixing "nobody" to a registered address gives one the server does not know.
        fill(screen, R.id.forgetpwd_email, "nobody" + email);
        screen.findViewById(R.id.send_email).performClick();
        waitForServer();
        assertEquals("该邮箱未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        fill(screen, R.id.forgetpwd_email, email);
        screen.findViewById(R.id.send_email).performClick();
        waitForServer();
        assertEquals("密码已发送到您的邮箱", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void qqSignInRegistersWithTheServerAndLaterRunsSignInWithItsOpenId() {
        usedBefore();
        launch();
        idle(500);
        Activity register = open(nextStarted());
        register.findViewById(R.id.login_via_qq).performClick();
        waitForServer();
        assertEquals(ShellMainTabFrame.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, Preferences.getInt("user_type", -1));

        // the next start signs in again with the stored open id
        tearDown();
        // Clearing the list keeps the next tearDown from destroying these controllers again.
        opened.clear();
        launch();
        idle(500);
        waitForServer();
        assertEquals(ShellMainTabFrame.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void qqSignInWithACachedTokenStillAsksQqForTheUsersName() throws Exception {
        // each sign-in starts in a new process, where the SDK has no instance yet
        TencentAuthLoginReceiver.sTencent = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OAuthLoginInfoBuilder builder = new OAuthLoginInfoBuilder(EnumSocialType.Tencent);
        builder.setAppID("YOUR_QQ_APP_ID");
        SignIn first = new SignIn();
        // The listener's first onSuccess hands over the IOAuthImpl, whose login info keeps the
        // token and open id.
        SocialOAuthLoginAPI.getInstance().login(activity, builder.toOAuthLoginInfo(), first);
        idle(0);

        // the later one with the token and open id kept from the first
        TencentAuthLoginReceiver.sTencent = null;
        SignIn cached = new SignIn();
        // Reuses the first sign-in's login info, so this sign-in starts from a cached token.
        SocialOAuthLoginAPI.getInstance().login(activity, first.impl.getLoginInfo(), cached);
        // Asking for the user info must end in a second onSuccess, which sets userReady.
        cached.impl.pushUserInfo(cached);
        idle(0);
        assertTrue(cached.userReady);
        assertTrue(cached.impl.getUserInfo().getNickname().startsWith("QQ"));
    }

    /** The sign-in the OAuth framework reports, and whether its user's info came. */
    private static class SignIn implements CallBackListener {
        /**
         * Set by an onSuccess that carries an IOAuthImpl; any other success object counts as the
         * user info arriving.
         */
        IOAuthImpl impl;
        boolean userReady;

        @Override
        public void onSuccess(Object object) {
            if (object instanceof IOAuthImpl) {
                impl = (IOAuthImpl) object;
            } else {
                userReady = true;
            }
        }

        /**
         * Failures and cancels are ignored, so they show up only as userReady staying false or
         * impl staying null.
         */
        @Override
        public void onFail(int code, String failInfo) {
        }

        @Override
        public void onCancel() {
        }
    }

    @Test
    public void sinaSignInFromTheLoginScreenOpensTheMainTabFrame() {
        usedBefore();
        launch();
        idle(500);
        open(nextStarted()).findViewById(R.id.direct_login).performClick();
        Activity login = open(nextStarted());
        login.findViewById(R.id.login_via_sina).performClick();
        waitForServer();
        assertEquals(ShellMainTabFrame.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, Preferences.getInt("user_type", -1));
    }

    @Test
    public void firstProfileUploadsTheCroppedAvatarAndGoesOnToTheMainTabFrame() {
        registerNewUser("secret1");
        Activity profile = open(new Intent(RuntimeEnvironment.getApplication(), ShellUserExtraInfo.class));
        profile.findViewById(R.id.head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/1");
        // Serves an 80 × 60 PNG for the content URI, so the profile can read the picture when the
        // pick result arrives.
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png(80, 60)));
        // Delivers the pick result as the gallery would, which opens the crop dialog.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Dialog crop = ShadowDialog.getLatestDialog();
        crop.findViewById(R.id.save).performClick();
        waitForServer();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.gender_text).performClick();
        AlertDialog levels = ShadowAlertDialog.getLatestAlertDialog();
        // Item 4 is refused with a toast about the levels; item 1 is then accepted and shown in
        // gender_value.
        shadowOf(levels).clickOnItem(4);
        assertEquals("当前英语水平需要小于目标英语水平", ShadowToast.getTextOfLatestToast());
        shadowOf(levels).clickOnItem(1);
        assertEquals("高中英语", ((TextView) profile.findViewById(R.id.gender_value)).getText().toString());
        fill(profile, R.id.nickname, "Learner");
        profile.findViewById(R.id.finish).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(ShellMainTabFrame.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginPromptLeadsToTheLoginScreenWithoutItsSkipButton() {
        Activity launcher = launch();
        new LoginPrompt(launcher, "请您登录后修改").show();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请您登录后修改", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        prompt.findViewById(R.id.positive).performClick();
        assertFalse(prompt.isShowing());
        Activity login = open(nextStarted());
        assertEquals(ShellLoginFrame.class, login.getClass());
        // Opened from the prompt, the login screen hides its skip button.
        assertEquals(View.GONE, login.findViewById(R.id.login_skip).getVisibility());
    }

    // ---- the screens as the user drives them ----

    /** Registers a new e-mail account through the launcher and the register screen. */
    private String registerNewUser(String password) {
        usedBefore();
        launch();
        idle(500);
        Activity register = open(nextStarted());
        String email = newEmail();
        fill(register, R.id.regitser_email, email);
        fill(register, R.id.regitser_password, password);
        fill(register, R.id.regitser_ensure_password, password);
        register.findViewById(R.id.register).performClick();
        waitForServer();
        // A screen must have been started after registering. Then every opened screen is taken
        // down and the list cleared, so the caller starts with the account stored and no
        // activities open.
        assertNotNull(nextStarted());
        tearDown();
        opened.clear();
        return email;
    }

    /**
     * The package's launch intent names the launcher activity, which open needs as a component.
     */
    private Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /**
     * Loads the activity class from the intent's component name and builds it with that intent, so
     * getIntent returns it. A null component or an unknown class fails the test.
     */
    private Activity open(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            opened.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void usedBefore() {
        // Launching once on a fresh install sets app_used to 1. After that, the screens are taken
        // down and one started intent, if any, is dropped, so the test's own nextStarted calls see
        // only its own screens.
        if (Preferences.getInt("app_used", 0) != 1) {
            launch();
            tearDown();
            opened.clear();
            nextStarted();
        }
    }

    private static String newEmail() {
        return "learner" + (++sUser) + System.nanoTime() % 100000 + "@mail.example";
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Runs the main looper until the login's network failure dialog shows, and returns it. */
    private static Dialog failureDialog() {
        // The wait ends only when the latest dialog is showing and also has a positive button, so
        // another dialog without one does not end it.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.positive) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent nextStarted() {
        // Removes the intent from the queue; returns null when no further screen was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks due by then; idle(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the request's reply has come back and been handled: a screen was
     * started or a toast shown.
     */
    private static void waitForServer() {
        // The toast count is taken before waiting, so only a new toast ends the wait.
        // peekNextStartedActivity leaves the intent queued for the test to read.
        final int toasts = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() != toasts
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Runs the main looper until done holds (at most 10 s). */
    private static void waitFor(BooleanSupplier done) {
        // At most 200 rounds of 20 ms of looper time plus a 30 ms real sleep: 200 × (20 + 30) = 10
        // s. The sleep gives the server's reply real time to arrive.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything posted after the last check. On a timeout the method returns without
        // failing, and the caller's assertions report the problem.
        idle(0);
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank ARGB bitmap; PNG is lossless, so the quality argument has no effect.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
