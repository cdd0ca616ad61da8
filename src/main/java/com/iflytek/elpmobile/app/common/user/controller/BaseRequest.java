/*
 * Base for account requests that build a URL, check whether they may send, and then issue an
 * asynchronous GET or POST through one AsyncHttpClient. Subclasses supply canSend and buildUrl.
 * The base class wires the client to an HttpCallback and registers itself as both the plain and
 * the JSON listener. send runs the steps in a fixed order: check, build the URL, attach the
 * listeners, then dispatch by method.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.client.params.ClientPNames;

public abstract class BaseRequest implements HttpListener, HttpJsonListener {
    protected String requestUrl = "";
    protected AccountListener listener = null;

    /**
     * Passed as the request parameters of a POST. GET requests ignore it.
     */
    protected RequestParams responseHandler = null;
    /**
     * Set by the subclass, normally inside buildUrl, and read only by send's switch.
     */
    private HttpMethod httpMethod = null;

    private HttpCallback httpClient = null;

    /**
     * 封装HttpClient
     */
    private AsyncHttpClient requestClient = null;

    /**
     * Each instance owns its own AsyncHttpClient, and the HttpCallback is bound to it, so the two
     * stay paired for the life of the request object.
     */
    public BaseRequest(AccountListener listener) {
        this.httpClient = new HttpCallback();
        this.requestClient = new AsyncHttpClient();

        httpClient.attachClient(requestClient);
        this.listener = listener;
    }

    public void setResponseHandler(RequestParams responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public abstract boolean canSend();

    public void sendGet(HttpRequest request) {
        // Allows the underlying Apache client to follow redirects that return to a URL it already
        // visited.
        this.requestClient.getHttpClient().getParams().setParameter(
                ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

        // Parameters are null because subclasses encode everything into requestUrl's query string.
        this.requestClient.get(this.requestUrl,
                null, request);
    }

    public abstract void buildUrl();

    public void sendPost(HttpRequest request) {
        this.requestClient.post(this.requestUrl, this.responseHandler, request);
    }

    /**
     * Nothing is sent and no listener is told when canSend returns false.
     */
    public void send() {
        if (canSend()) {
            // buildUrl must run first, because it fills requestUrl and sets httpMethod. The
            // HttpRequest below and the switch both read those values, and the switch needs a
            // non-null method.
            this.buildUrl();
            this.httpClient.setListener(this);

            HttpRequest request = new HttpRequest(this.requestUrl, this.httpClient);
            request.setListener(this);

            switch (this.httpMethod) {
                case GET:
                    sendGet(request);
                    break;
                case POST:
                    sendPost(request);
                    break;
            }
        }
    }
}
