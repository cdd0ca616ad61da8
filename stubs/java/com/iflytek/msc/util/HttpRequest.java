package com.iflytek.msc.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the speech SDK's HTTP helper: one POST of a body (GET without one) on a thread of
 * its own, its reply handed to the listener.
 */
public class HttpRequest {

    /** Receives the reply of a request, or the error that ended it. */
    public interface Listener {

        void onResult(HttpRequest request, byte[] data);

        void onError(Exception e);
    }

    private int mode;
    private String url;
    private byte[] body;

    public void setRequestMode(int mode) {
        this.mode = mode;
    }

    public void setRequest(String url, String header, byte[] body) {
        this.url = url;
        this.body = body;
    }

    public void startRequest(final Listener listener) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    listener.onResult(HttpRequest.this, send());
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        }).start();
    }

    private byte[] send() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            reply.write(buffer, 0, n);
        }
        in.close();
        return reply.toByteArray();
    }

    /** A reply that reports an error rather than data. */
    public static boolean isErrorResult(String result) {
        return result == null || result.length() == 0 || result.startsWith("error");
    }
}
