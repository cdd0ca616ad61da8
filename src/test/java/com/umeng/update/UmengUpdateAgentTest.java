package com.umeng.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen's update check: the version the server publishes is compared with the
 * installed versionCode (1, from the manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class UmengUpdateAgentTest {

    private Integer status;
    private UpdateResponse response;

    @Before
    public void startServer() {
        // The app's update host is service.example:8010, where the local server answers.
        LocalServer.start();
    }

    @Test
    public void tellsNewerVersionFromTheSameOne() throws InterruptedException {
        LocalServer.publishUpdate(2, "1.1", "news");
        check();
        assertEquals(Integer.valueOf(0), status);
        assertEquals("1.1", response.version);

        LocalServer.publishUpdate(1, "1.0", "");
        check();
        assertEquals(Integer.valueOf(1), status);
        assertNull(response);
    }

    private void check() throws InterruptedException {
        status = null;
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(RuntimeEnvironment.getApplication());
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                status = updateStatus;
                response = updateInfo;
            }
        });
        for (int i = 0; i < 100 && status == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
