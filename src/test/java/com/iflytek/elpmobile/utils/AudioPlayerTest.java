/*
 * Checks AudioPlayer's two paths for a lesson mp3. A local HTTP server sends the first half of the
 * file, then waits on a latch, so the test can confirm that FileCache does not report a
 * half-written file. After the rest is sent, the test polls until the cached file has the full
 * length. A second create for the same URL must then return AudioPlayer instead of the streaming
 * Mp3PlayerHelper used the first time.
 */
package com.iflytek.elpmobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import TalviVo.main.Mp3PlayerHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A lesson's mp3 plays first through the streaming decoder while FileCache downloads it into the
 * SD-card cache; once cached, it plays from the file.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void firstPlaybackStreamsIntoTheCacheThenTheCachedFilePlays() throws Exception {
        final byte[] mp3 = read("/TalviVo/main/tone.mp3");
        // The handler counts down halfSent once the first half is flushed, and sendRest lets it
        // send the remainder.
        final CountDownLatch halfSent = new CountDownLatch(1);
        final CountDownLatch sendRest = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The full length is declared up front, so the client knows the total size while
                // only half has arrived.
                exchange.sendResponseHeaders(200, mp3.length);
                OutputStream out = exchange.getResponseBody();
                // the first half, then the rest once the test has looked at the cache
                out.write(mp3, 0, mp3.length / 2);
                out.flush();
                halfSent.countDown();
                try {
                    // The wait is capped at 10 seconds so a failed test cannot hold the handler
                    // thread forever.
                    sendRest.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // The remainder is length - length / 2, so odd sizes lose no byte: 1001 bytes go
                // as 500 then 501.
                out.write(mp3, mp3.length / 2, mp3.length - mp3.length / 2);
                out.close();
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/audio/1101.mp3";

            PlaybackHelper first = AudioPlayer.create(app, Uri.parse(url), true);
            assertTrue(first instanceof Mp3PlayerHelper);
            first.play();
            // a file still being written is no cached copy
            assertTrue(halfSent.await(10, TimeUnit.SECONDS));
            // The pause gives the downloader time to write the first half, so the null check sees
            // a partly written file.
            Thread.sleep(300);
            assertNull(FileCache.getInstance().getCachedPath(app, url));
            sendRest.countDown();

            String path = null;
            // Polls every 50 ms for up to 10 seconds until the cached file reaches the full
            // length.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                path = FileCache.getInstance().getCachedPath(app, url);
                if (path != null && new File(path).length() == mp3.length) {
                    break;
                }
                Thread.sleep(50);
            }
            assertNotNull(path);
            assertEquals(mp3.length, new File(path).length());
            first.release();

            assertTrue(AudioPlayer.create(app, Uri.parse(url), true) instanceof AudioPlayer);
        } finally {
            // Counting down again in finally releases a handler still waiting when an assertion
            // failed; stop(0) closes the server at once.
            sendRest.countDown();
            server.stop(0);
        }
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = AudioPlayerTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
