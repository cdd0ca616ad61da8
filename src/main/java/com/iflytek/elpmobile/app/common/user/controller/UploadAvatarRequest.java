/*
 * Uploads the cached avatar file as a POST and reports the server's verdict to an AccountListener.
 * upload reads the file path from AvatarCache, puts the user name and file into RequestParams,
 * marks the request as UPLOAD, hands the params to the base request, stores the target URL and
 * calls send. canSend checks only the idle flag, and buildUrl uses the stored URL or a built-in
 * default. Replies are routed by requestType to a handler that reports success or the server
 * message.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.app.common.user.view.AvatarCache;
import com.iflytek.elpmobile.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadAvatarRequest extends BaseRequest{

	private static final String[] allowedMimeTypes = {"image/png", "image/jpeg", "image/jpg"};
	
	private String path = "";	
	private boolean idle = true;
	private Bundle params = null;
	private AsyncHttpClient client = new AsyncHttpClient();	
	private Context context = null;
	private final AvatarCache avatarCache = AvatarCache.getInstance();
	/**
	 * Set in upload before send. onParseObject switches on this value, so it depends on upload
	 * having set it first.
	 */
	private RequestType requestType = null;
	
	public UploadAvatarRequest(Context c, AccountListener listener)
	{
		super(listener);
		this.context = c;
	}
	
	public void upload(String url, String userName)
	{
		File f = new File(this.avatarCache.getPath());
		RequestParams params = new RequestParams();
		
		try{		
			params.put("username",  userName);
			// put with a File throws FileNotFoundException when the file is missing. A toast is
			// then shown and nothing is sent, and idle is left unchanged.
			params.put("file", f);
		}catch(FileNotFoundException e)
		{
			Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
			
			return ;
		}
		
		this.requestType = RequestType.UPLOAD;
		this.setResponseHandler(params);
		
		Bundle p = new Bundle();
		p.putString("url", url);
		this.setParams(p);
		this.send();
	}
			
	public void setParams(Bundle params)
	{
		this.params = params;
	}
	
	@Override
	public boolean canSend() {
		boolean ret = false;
		
		// No input is validated here; only an upload already in flight blocks a new one.
		if(this.idle){
			ret = true;
			this.idle = false;
			
			if( this.listener != null )
			{
				this.listener.showLoading();				
			}
		}
		
		return ret;
	}

	@Override
	public void buildUrl() {
		// A missing or empty url in params falls back to the built-in upload address.
		if( this.params != null && !StringUtils.isEmpty(this.params.getString("url")) )
		{
			this.requestUrl = this.params.getString("url");
		}else{
			this.requestUrl = "http://service.app.example:8010/news/user/user.php?action=upload_headimage";
		}
		
		this.setHttpMethod(HttpMethod.POST);		
	}

	@Override
	public void onParseObject(JsonHttpResponseHandler response, JSONObject responseObject) {		
		switch( this.requestType )
		{
		case DOWNLOAD:
			handleDownloadResult(responseObject);
			break;
		case UPLOAD:
			handleUploadResult(responseObject);
			break;
		default:
			break;
		}
	}

	@Override
	public void onParseArray(JsonHttpResponseHandler response, JSONArray arrayObject) {
		
	}

	@Override
	public void onFailure(String response, int statusCode, String content) {	
		// Reset on failure so another upload can be started.
		this.idle = true;
		if( this.listener != null )
		{
			this.listener.onFailure(content);
		}
	}

	@Override
	public void onSuccess(String response) {	
		this.idle = true;
	}

	private void handleDownloadResult(JSONObject responseObject)
	{
		String result = responseObject.optString("result");
		String msg = responseObject.optString("msg");
		
		if( StringUtils.isEqual(result, "true") )
		{
			if( this.listener != null )
			{
				this.listener.onSuccess(msg);
			}
		}else{
			if( this.listener != null )
			{
				this.listener.onError(msg);
			}
		}		
	}
	
	private void handleUploadResult(JSONObject responseObject)
	{
		String result = responseObject.optString("result");
		String msg = responseObject.optString("msg");
		
		if( StringUtils.isEqual(result, "true") )
		{
			if( this.listener != null )
			{
				this.listener.onSuccess(msg);
			}
		}else{
			if( this.listener != null )
			{
				this.listener.onError(msg);
			}
		}
	}
}
