/*
 * Fetches the word list for one news article over HTTP and passes the parsed result to a single
 * registered Commandable. A caller sets the callback and the URL, then calls request. The response
 * arrives through onParseObject, is turned into a WordResult by handleResponse and parseResult,
 * and is delivered with send followed by getType. Because the instance is a process-wide
 * singleton, the callback and URL are shared: a later setCallback or setUrl replaces the earlier
 * value for every response still to come.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import com.iflytek.elpmobile.framework.command.Commandable;
import com.iflytek.elpmobile.framework.message.Command;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordLookup implements HttpJsonListener {

    /**
     * Created eagerly with the class; the private constructor keeps it the only instance.
     */
    private static WordLookup instance = new WordLookup();

    private WordLookup () {}

    public static WordLookup getInstance() { return instance; }

    private Commandable callback = null;

    /**
     * Never changed here, so every delivered Command carries code 0.
     */
    private int requestCode = 0;

    private String url = null;

    private RequestParams handler = null;

    /**
     * A null parameter set sends a GET and a non-null one sends a POST with those parameters;
     * request always passes null, so lookups go out as GET. If attachClient refuses the client,
     * nothing is sent.
     */
    private void sendRequest(HttpCallback request, String url, RequestParams handler) {
        AsyncHttpClient client = new AsyncHttpClient();

        if (request.attachClient(client)) {
            // Registers this object as the JSON listener on the response handler.
            HttpRequest handler0 = new HttpRequest(url, request);
            handler0.setListener(this);
            // Lets the underlying Apache client follow redirects that revisit a URL instead of
            // failing on them.
            client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
            if (handler == null) {
                client.get(url, (RequestParams) null, handler0);
            } else {
                client.post(url, handler, handler0);
            }
        }
    }

    /**
     * Result "200" means words were returned and are parsed. Result "100" yields an empty result
     * with both counts zero and both lists null. Any other value, or a parse error, leaves the
     * result null. The Command is delivered even when its data is null, so the receiver must check
     * it.
     */
    private void handleResponse(JSONObject json) {
        String result = json.optString("result");
        WordResult wordResult = null;
        if (StringUtils.isEqual(result, "200")) {
            try {
                wordResult = parseResult(json);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        else if (StringUtils.isEqual(result, "100")) {
            wordResult = new WordResult();
            wordResult.setCount4(0);
            wordResult.setCount6(0);
        }

        Command msg = new Command();
        msg.setCode(requestCode);
        msg.setData(wordResult);
        // Throws NullPointerException if setCallback was never called.
        callback.send(msg);

        try {
            if (false) {
                throw (JSONException) null;
            }
            // Second half of the delivery: for WordPanel, send only stores the Command and getType
            // is what applies it, so the two must run in this order.
            callback.getType();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads msg.wordinfo4 and msg.wordinfo6, each holding an array of word objects under wordinfo,
     * plus the count fields wordinfo4_count and wordinfo6_count. Any missing key or wrong type
     * throws JSONException and aborts the whole parse, so one bad entry discards both lists. The
     * counts come from the server fields, not from the array lengths.
     */
    private WordResult parseResult(JSONObject json) throws JSONException {
        WordResult wordResult = null;

        JSONObject msgJson = json.getJSONObject("msg");
        wordResult = new WordResult();

        wordResult.setCount4(msgJson.getInt("wordinfo4_count"));
        JSONObject info4Json = msgJson.getJSONObject("wordinfo4");
        JSONArray array4Json = info4Json.getJSONArray("wordinfo");
        List wordList4 = new ArrayList();
        JSONObject wordJson;
        WordItem item;
        for (int i = 0; i < array4Json.length(); ++i) {
            wordJson = array4Json.getJSONObject(i);
            item = new WordItem();
            item.setWord(wordJson.getString("word"));
            // Phonetic text is wrapped in brackets for display, so "abc" becomes "[abc]".
            item.setSound("[" + wordJson.getString("sound") + "]");
            item.setExplain(wordJson.getString("explain"));
            item.setExample(wordJson.getString("example"));
            item.setExampleTranslation(wordJson.getString("example_translate"));
            // The level tag keeps the two lists distinguishable once they are merged into one.
            item.setLevel(WordLevel.Word4);
            wordList4.add(item);
        }
        wordResult.setWordList4(wordList4);

        wordResult.setCount6(msgJson.getInt("wordinfo6_count"));
        JSONObject info6Json = msgJson.getJSONObject("wordinfo6");
        JSONArray array6Json = info6Json.getJSONArray("wordinfo");
        List wordList6 = new ArrayList();
        for (int i = 0; i < array6Json.length(); ++i) {
            wordJson = array6Json.getJSONObject(i);
            item = new WordItem();
            item.setWord(wordJson.getString("word"));
            item.setSound("[" + wordJson.getString("sound") + "]");
            item.setExplain(wordJson.getString("explain"));
            item.setExample(wordJson.getString("example"));
            item.setExampleTranslation(wordJson.getString("example_translate"));
            item.setLevel(WordLevel.Word6);
            wordList6.add(item);
        }
        wordResult.setWordList6(wordList6);

        return wordResult;
    }

    public void setCallback(Commandable callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Uses the URL last set on the shared instance, and returns true whether or not a request was
     * actually sent.
     */
    public boolean request(HttpCallback request) {
        String url = getUrl();
        sendRequest(request, url, null);
        return true;
    }

    public String getUrl(){
        return url;
    }

    @Override
    public void onParseArray(JsonHttpResponseHandler objectHandler, JSONArray array) {

    }

    @Override
    public void onParseObject(JsonHttpResponseHandler objectHandler, JSONObject object) {
        // Objects without a non-empty result field are dropped, so the callback is not invoked for
        // them.
        if (!StringUtils.isEmpty((CharSequence) object.optString("result"))) {
            handleResponse(object);
        }
    }
}
