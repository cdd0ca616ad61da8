package com.markupartist.android.widget;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * A head image with no local copy is fetched, kept in the temp folder under the name the view
 * looks for (the segment before a size segment) and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadImageViewTest {

    @Test
    public void fetchesKeepsAndShowsTheImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/headimage/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                exchange.close();
            }
        });
        server.start();
        try {
            File cached = new File(GlobalVariables.getELPTempPath() + "learner7");
            HeadImageView view = new HeadImageView(RuntimeEnvironment.getApplication());
            view.setImageUrl("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/headimage/learner7/100");
            for (int i = 0; i < 100 && view.bitmapDrawable == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(cached.exists());
            assertSame(view.bitmapDrawable, view.getDrawable());
        } finally {
            server.stop(0);
        }
    }
}
