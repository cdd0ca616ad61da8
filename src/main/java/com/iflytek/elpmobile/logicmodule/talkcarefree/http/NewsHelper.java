/*
 * Requests one news group from the group's own URL and fills that NewsGroup from the JSON reply.
 * The group, callback and URL are kept in fields, so onParseObject can clean the group, parse into
 * it through NewsJsonHelper and report to the callback. Success depends on whether the group ends
 * up non-empty, not on the result code alone.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsHelper implements HttpJsonListener
{
	private static final String TAG = "NewsHttpAsync";
	
	private HttpCallback mHttpHandler = null;
	private String mUrl = "";
	private AsyncHttpClient mClient = new AsyncHttpClient();
	private NewsGroup mNewsGroup = null;

	public boolean httpGetGroupNews(HttpCallback httpHandler, NewsGroup newsGroup)
	{
		this.mNewsGroup = newsGroup;
		this.mUrl = newsGroup.getUrl();
		this.mHttpHandler = httpHandler;
		// The attachClient result is ignored here, unlike DateHelper, so the request is sent regardless
		// and this method always returns true.
		this.mHttpHandler.attachClient(this.mClient);
		HttpRequest handler = new HttpRequest(this.mUrl, this.mHttpHandler);
		handler.setListener(this);
		this.mClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		this.mClient.get(mUrl, null, handler);
		return true;
	}

	@Override
	public void onParseArray(JsonHttpResponseHandler headers, JSONArray responseArray) 
	{
	}

	@Override
	public void onParseObject(JsonHttpResponseHandler headers, JSONObject responseObject) 
	{
		this.mNewsGroup.cleanup();
		int resultCode = new NewsJsonHelper().parseGroupJson(responseObject.toString(), this.mNewsGroup);		
		// resultCode comes from parseGroupJson: 500 for unparsable JSON or a resultcode other than
		// "200", otherwise 200. A failure report can therefore carry 200 when the reply parsed but
		// the group is still empty.
		if (this.mNewsGroup.isEmpty())
		{
			
			this.mHttpHandler.onFailure(this.mUrl, resultCode, "");
			
		}
		else 
		{
			this.mHttpHandler.onSuccess(mUrl);
		}
	}
}
