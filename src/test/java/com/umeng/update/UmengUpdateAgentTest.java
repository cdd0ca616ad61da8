package com.umeng.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;

/**
 * The settings screen's update check: the version the server publishes is compared with the
 * installed versionCode (1, from the manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class UmengUpdateAgentTest {

    private HttpServer server;
    private volatile String published;
    private Integer status;
    private UpdateResponse response;

    @Before
    public void startServer() throws IOException, InterruptedException {
        // The app's update host is service.example:8010; another run on this machine may hold
        // the port for a while.
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8010), 0);
            } catch (BindException e) {
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.createContext("/talkCarefree/update.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = published.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void tellsNewerVersionFromTheSameOne() throws InterruptedException {
        check("{\"versionCode\":2,\"versionName\":\"1.1\",\"updateLog\":\"news\","
                + "\"path\":\"http://service.example:8010/talkCarefree/app.apk\"}");
        assertEquals(Integer.valueOf(0), status);
        assertEquals("1.1", response.version);

        check("{\"versionCode\":1,\"versionName\":\"1.0\"}");
        assertEquals(Integer.valueOf(1), status);
        assertNull(response);
    }

    private void check(String descriptor) throws InterruptedException {
        published = descriptor;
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
