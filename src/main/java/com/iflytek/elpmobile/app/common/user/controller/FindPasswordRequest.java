/*
 * Sends a password-reset request for one email address and reports the outcome to an
 * AccountListener. submit puts the email in a Bundle and calls send. canSend validates the
 * address, refuses while a request is pending and shows loading, then buildUrl places the email in
 * a GET query. A JSON reply whose result is "true" reports success and dispatches event 1005; any
 * other result passes the server message to onError.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.app.common.user.view.InputValidator;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.utils.StringUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindPasswordRequest extends BaseRequest{
	
	private Bundle params = null;
	private Context context = null;
	private InputValidator validator = null;
	/**
	 * Cleared when canSend accepts a request and set again in onFailure or onSuccess, so a second
	 * submit made before the reply arrives is refused.
	 */
	private boolean idle = true;
	
	public FindPasswordRequest(Context c, AccountListener listener)
	{
		super(listener);
		this.context = c;
		this.validator = new InputValidator(c);
	}
	
	@Override
	public boolean canSend() {
		boolean ret = false;
		
		if( this.params != null )
		{
			String email = this.params.getString("email");					
			// checkEmail shows its own alert dialog when it fails, so nothing is reported to the
			// listener on that path; an invalid email also leaves idle untouched.
			if( this.validator.checkEmail(email) && this.idle ){								
				idle = false;
				if( this.listener != null )
				{
					this.listener.showLoading();
				}
				ret = true;
			}					
		}		
		
		return ret;
	}

	@Override
	public void buildUrl() {		
		this.requestUrl = new StringBuffer()
							  .append("http://service.app.example:8010/news/user/user.php?action=findpwd&get=")
							  .append(this.params.getString("email"))
							  .toString();
		this.setHttpMethod(HttpMethod.GET);
	}
	
	public void setParams(Bundle params)
	{
		this.params = params;
	}

	@Override
	public void onParseObject(JsonHttpResponseHandler response, JSONObject responseObject) {
		String result = responseObject.optString("result");
		String msg = responseObject.optString("msg");
		
		// result is compared as text. A missing key makes optString return an empty string, which
		// takes the error branch.
		if( StringUtils.isEqual(result, "true") )
		{
			if( this.listener != null )
			{
				this.listener.onSuccess(msg);
			}
			// Navigation happens only after the listener has been told of success.
			navigateToResult();
		}else{
			if( this.listener != null )
			{
				this.listener.onError(msg);
			}
		}
	}

	@Override
	public void onParseArray(JsonHttpResponseHandler response, JSONArray arrayObject) {
	}

	@Override
	public void onFailure(String response, int statusCode, String content) {	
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
	
	private void navigateToResult()
	{
		AppModule.getInstance().dispatchEvent(this.context, 1005, null);
	}
	
	public void submit(String email)
	{
		Bundle param = new Bundle();
		param.putString("email", email);
		this.setParams(param);
		this.send();
	}

}
