package com.iflytek.elpmobile.app.common.user.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sina and QQ sign-in: the platform signs in a local account, its user info is fetched (Sina's
 * over HTTPS from the Weibo API), and the app registers the open id with its own server, which
 * answers with a session.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    private String result;

    @Test
    public void sinaAndQqSignInReachTheAppServer() throws InterruptedException {
        LocalServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (EnumSocialType type : new EnumSocialType[] {EnumSocialType.Sina, EnumSocialType.Tencent}) {
            result = null;
            new OAuthLogin(activity, new AccountListener() {
                public void onSuccess(String msg) { result = "success " + msg; }
                public void onError(String msg) { result = "error " + msg; }
                public void onFailure(String msg) { result = "failure " + msg; }
                public void showLoading() { }
                public void hideLoading() { }
            }).startOAuthLogin(type);
            for (int i = 0; i < 200 && result == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(type + " gave no answer", result);
            assertEquals(type + ": " + result, "success", result.split(" ")[0]);
        }
    }
}
