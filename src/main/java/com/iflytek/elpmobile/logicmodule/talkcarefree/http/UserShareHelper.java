/*
 * Sends one of several news-user requests chosen by a numeric id and hands the JSON reply to the
 * UserShareJsonHelper parser for the same id. setUrl must run first: it records the id in mId and
 * builds mUrl, then httpGetDate sends to that address with this object as listener. onParseObject
 * reads mId when the reply arrives, so calling setUrl again before then changes which parser
 * handles it. Parsed results stay in the helper returned by getJsonHelper.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpRequest;
import com.iflytek.elpmobile.utils.http.HttpJsonListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserShareHelper implements HttpJsonListener{

	
	private static final String URL = "http://api.news.example:8010/news/user/user.php?";
	private HttpCallback mHttpHandler = null;
	private String mUrl = "";
	private AsyncHttpClient mClient = new AsyncHttpClient();
	private UserShareJsonHelper mJsonHelper = null;
	/**
	 * Request id last given to setUrl; an id with no case leaves mUrl unchanged and matches no
	 * parser.
	 */
	private int mId = 0;

	public UserShareHelper() {
		mJsonHelper = new UserShareJsonHelper();
	}

	public UserShareJsonHelper getJsonHelper() {
		return mJsonHelper;
	}

	public boolean httpGetDate(
			HttpCallback httpHandler, RequestParams params) {
		boolean ret = false;
		// Returns false without sending while mUrl is still empty, which holds until setUrl gets a
		// known id.
		if(!mUrl.equals("")){
			mHttpHandler = httpHandler;
			if (!mHttpHandler.attachClient(mClient)) {
				ret = false;
			} else {
				HttpRequest request = new HttpRequest(mUrl,mHttpHandler);
				request.setListener(this);

				mClient.getHttpClient().getParams()
						.setParameter("http.protocol.allow-circular-redirects", true);
				// When params is null, the call goes through mClient.get; when params are given, it
				// goes through mClient.post.
				if(params == null){
					mClient.get(mUrl,params,request);
				} else {
					mClient.post(mUrl,params,request);	
				}
				ret = true;
			}
		}
		return ret;
	}



	@Override
	public void onParseArray(JsonHttpResponseHandler request, JSONArray jsonArray) {

	}

	@Override
	public void onParseObject(JsonHttpResponseHandler request, JSONObject jsonObject) {
		// Hands over the current callback so a parser that reports failure can reach it.
		mJsonHelper.setHandler(mHttpHandler);

		switch (mId) {
		case 2011:
			mJsonHelper.parseUserCountsJson(jsonObject,mUrl);
			break;
		case 2013:
			mJsonHelper.parseUserCommentResultJson(jsonObject,mUrl);
			break;
		case 2012:
			mJsonHelper.parseUserCommentInfosJson(jsonObject, mUrl);
			break;
		case 2016:
			mJsonHelper.parseUserUploadResultJson(jsonObject,mUrl);
			break;
		// 2014 and 2015 share one parser; their queries differ only in the type parameter.
		case 2014:
			mJsonHelper.parseUserRecordingTopJson(jsonObject,mUrl);
			break;
		case 2015:
			mJsonHelper.parseUserRecordingTopJson(jsonObject,mUrl);
			break;
		case 3000:
			mJsonHelper.parseUserShareResultJson(jsonObject,mUrl);
			break;
		default:
			break;
		}
	}

	public void setUrl(int id, int from, long newsID ,double score) {
		String name = UserSession.getInstance().getUserName();
		mId = id;
		switch (id) {
		case 2011:
			mUrl = "http://api.news.example:8010/news/user/user.php?action=get_rank&username=%s&newsid=%s&score=%s";
			// %s formats each argument as text, e.g. newsID 123 and score 85.5 give
			// newsid=123&score=85.5.
			mUrl = String.format(mUrl,name,newsID,score);
			break;
		case 2013:
			mUrl = "http://api.news.example:8010/news/user/user.php?action=set_remark";
			break;
		case 2012:
			mUrl = "http://api.news.example:8010/news/user/user.php?action=get_remark&newsid=%s&from=%s";
			mUrl = String.format(mUrl,newsID,from);
			break;
		case 2016:
			mUrl = "http://api.news.example:8010/news/user/user.php?action=set_tape";
			break;
		case 2014:
			String sort = "time";
			// Sorted by time here and by grade for 2015; e.g. newsID 123 and from 20 give
			// newsid=123&from=20&type=time.
			mUrl = "http://api.news.example:8010/news/user/user.php?action=get_report&newsid=%s&from=%s&type=%s";
			mUrl = String.format(mUrl,newsID,from, sort);
			break;
		case 2015:
			String sort_top = "grade";
			mUrl = "http://api.news.example:8010/news/user/user.php?action=get_report&newsid=%s&from=%s&type=%s";
			mUrl = String.format(mUrl,newsID,from, sort_top);
			break;
		case 3000:
			mUrl = "http://api.news.example:8010/news/user/user.php?action=set_share";
			break;
		default:
			break;
		}
	}

}
