/*
 * A local HttpServer answers a few fixed paths. send() gives a fresh AsyncHttpClient to an
 * HttpCallback, wraps both in an HttpRequest whose parse listener logs what it parsed (and may
 * report its own tag), and issues a GET with the request as the response handler. Every parse and
 * every report is appended to results in order. awaitResults pumps the main looper until enough
 * entries exist, then waits and idles once more, so a stray extra report shows up and breaks the
 * exact list comparison.
 */
package com.iflytek.elpmobile.utils.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A request through the async client reports one result to the callback's listener: the parsed
 * JSON goes to the parse listener first, a helper's own report wins over the url, and HTTP errors
 * and bodies that are not JSON report failures.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private String base;
    /**
     * Shared by every listener in a test; a new test instance starts it empty.
     */
    private final List<String> results = new ArrayList<String>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                int status = 200;
                String body;
                // "/object" and "/array" answer JSON. "/text" answers 200 with a body that is not
                // JSON. Any other path, such as "/missing", gets 500 "broken".
                if (path.equals("/object")) {
                    body = "{\"result\":\"true\",\"msg\":\"ok\"}";
                } else if (path.equals("/array")) {
                    body = "[1,2,3]";
                } else if (path.equals("/text")) {
                    body = "not json";
                } else {
                    status = 500;
                    body = "broken";
                }
                // The content length is the byte count of the UTF-8 body, not its character count.
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Formats reports as "success tag" or "failure tag code msg". The expected lists show the tag
     * is the request URL unless the parse listener reported its own.
     */
    private HttpCallback newCallback() {
        HttpCallback callback = new HttpCallback();
        callback.setListener(new HttpListener() {
            @Override
            public void onSuccess(String tag) {
                results.add("success " + tag);
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                results.add("failure " + tag + " " + code + " " + msg);
            }
        });
        return callback;
    }

    /** Runs the main looper until count results have arrived, then a little longer for any more. */
    private void awaitResults(int count) throws InterruptedException {
        // Returns once count entries exist. The sleep and the extra idle give a late duplicate
        // report time to land before the test compares.
        MainLooper.waitFor(() -> results.size() >= count);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HttpRequest send(String path, final HttpCallback callback, final String ownTag) {
        AsyncHttpClient client = new AsyncHttpClient();
        callback.attachClient(client);
        HttpRequest request = new HttpRequest(base + path, callback);
        request.setListener(new HttpJsonListener() {
            @Override
            public void onParseObject(JsonHttpResponseHandler handler, JSONObject o) {
                results.add("object " + o.optString("msg"));
                // With ownTag set, the parse listener reports success itself. The test then
                // expects no second report carrying the URL.
                if (ownTag != null) {
                    callback.onSuccess(ownTag);
                }
            }

            @Override
            public void onParseArray(JsonHttpResponseHandler handler, JSONArray a) {
                results.add("array " + a.length());
            }
        });
        // The HttpRequest is itself the client's response handler, and the GET carries no
        // parameters.
        client.get(base + path, null, request);
        return request;
    }

    @Test
    public void jsonIsParsedThenSuccessIsReportedOnce() throws Exception {
        send("/object", newCallback(), null);
        // The counts are cumulative. Each successful request adds two entries, one parse and one
        // report, so the waits are for 2, then 4, then 6.
        awaitResults(2);
        send("/array", newCallback(), null);
        awaitResults(4);
        // the helper reports its own tag while parsing: the url report is dropped
        send("/object", newCallback(), "querySuccess");
        awaitResults(6);

        assertEquals(java.util.Arrays.asList(
                "object ok", "success " + base + "/object",
                "array 3", "success " + base + "/array",
                "object ok", "success querySuccess"), results);
    }

    @Test
    public void httpErrorsAndNonJsonBodiesReportFailure() throws Exception {
        // One callback serves both failing requests, and each request still adds exactly one
        // failure.
        HttpCallback callback = newCallback();
        send("/missing", callback, null);
        awaitResults(1);
        send("/text", callback, null);
        awaitResults(2);

        // The 500 reports its code and body. A 200 whose body is not JSON also reports failure,
        // with code 200 and the raw body.
        assertEquals(java.util.Arrays.asList(
                "failure " + base + "/missing 500 broken",
                "failure " + base + "/text 200 not json"), results);
    }
}
