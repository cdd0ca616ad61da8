/*
 * Fetches the list of available dates from get_date.php on the news server and passes them to a
 * DateManager. httpGetDate stores the manager, callback and URL, then starts an asynchronous GET
 * with this object registered as the request's JSON listener. A JSON object reply reaches
 * setDateInfos, which either hands the dates on or reports failure through the callback.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.DateManager;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateHelper implements HttpJsonListener
{
	private static final String TAG = "DateHttpAsync";
	
	private DateManager mDateManager = null;
	private HttpCallback mHttpHandler = null;
	private String mUrl = "";
	private AsyncHttpClient mClient = new AsyncHttpClient();
	
	public String getUrl()
	{
		return GlobalVariables.getNewsUrl() + "get_date.php";
	}
	
	//获取日期信息
	public boolean httpGetDate(DateManager dateManger, HttpCallback httpHandler)
	{
		String url = getUrl();
		this.mUrl = url;
		this.mDateManager = dateManger;
		this.mHttpHandler = httpHandler;
		// If the callback refuses the client, no request is sent and false is returned.
		if (!this.mHttpHandler.attachClient(this.mClient))
		{
			return false;
		}
		HttpRequest handler = new HttpRequest(url, this.mHttpHandler);
		handler.setListener(this);
		// Lets the underlying HTTP client follow redirects that return to a URL it has already
		// visited.
		this.mClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		this.mClient.get(url, null, handler);
		return true;
	}

	@Override
	public void onParseArray(JsonHttpResponseHandler headers, JSONArray responseArray) 
	{
	}

	@Override
	public void onParseObject(JsonHttpResponseHandler headers, JSONObject responseObject) 
	{
		setDateInfos(responseObject);
	}
	public void setDateInfos(JSONObject responseObject)
	{
		List list = new ArrayList();
		
		try {
			String curDate = responseObject.optString("currentdate");
			// optInt gives 0 when resultcode is missing, so that reply goes to onFailure with code
			// 0.
			int code = responseObject.optInt("resultcode");
			if (200 == code)
			{
				// getJSONArray throws when result is absent or not an array; the catch below only
				// prints the error, so neither the manager nor the callback hears about that
				// reply.
				JSONArray array = responseObject.getJSONArray("result");
				for(int i = 0; i < array.length(); ++i)
				{
					DateInfo info = new DateInfo();
					// Each element is stored as its string form; for example, the number 20
					// becomes the text "20".
					info.setText(array.get(i).toString());
					list.add(info);
				}
				this.mDateManager.addDateInfos(curDate, list);
			}
			else 
			{
				this.mHttpHandler.onFailure(mUrl, code, "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
