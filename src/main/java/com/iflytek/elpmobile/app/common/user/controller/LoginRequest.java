/*
 * Logs a user in. login records the email, password and remember flag, puts the first two in a
 * Bundle and calls send. canSend validates both and blocks while a request is pending. buildUrl
 * makes a JSON payload of the credentials, a fixed channel and the IMEI and IMSI, encodes it with
 * CryptoUtils and sends it as a GET parameter. On a "true" result the token becomes the session
 * key, the credentials are stored through CryptoUtils.encrypt, and event 1006 or 1001 follows the
 * remember flag. A network failure shows a dialog offering retry or network settings.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.app.common.user.view.InputValidator;
import com.iflytek.elpmobile.app.ui.dialog.AlertBuilder;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.utils.ActivityUtils;
import com.iflytek.elpmobile.utils.CryptoUtils;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.StringUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {
	private Bundle params = null;
	Context context = null;
	private InputValidator validator = null;
	/**
	 * Cleared when canSend accepts a login and set again only in onFailure and onSuccess, which
	 * makes canSend refuse overlapping logins.
	 */
	private boolean idle = true;	
	boolean rememberPassword = false;
	
	/**
	 * Kept as package-visible fields so RetryClickListener can resend exactly the same login after
	 * a failure.
	 */
	String email, password;
	
	public LoginRequest(Context context, AccountListener listener)
	{
		super(listener);
		this.context = context;
		this.validator = new InputValidator(context);
	}
	
	@Override
	public boolean canSend() {		
		boolean ret = false;
		
		if( this.params != null ){
			String email = this.params.getString("email");
			String password = this.params.getString("password");
			
			// Each validator check shows its own dialog when it fails. The email is checked first,
			// and && skips the password check if it fails, so at most one dialog appears per
			// attempt.
			if( this.validator.checkEmail(email) && this.validator.checkPassword(password) && this.idle ){								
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
		// The payload is empty when params is null or JSON building fails; the URL is still built,
		// using the encoded empty string.
		String payload = this.buildPayload();
				
		this.requestUrl = new StringBuffer()
							  .append("http://service.app.example:8010/news/user/user.php?action=login&get=")
							  .append(CryptoUtils.encode(payload))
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
		String token = responseObject.optString("token");
		
		if( StringUtils.isEqual(result, "true") )
		{
			if( this.listener != null )
			{
				this.listener.onSuccess(msg);
			}
			// Runs after the listener's onSuccess, so the listener sees success before the session
			// key is set, the preferences are written and the next event is dispatched.
			this.saveLogin(token);		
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
		// Reset first, so the retry button's login call can pass canSend again.
		this.idle = true;
		if( this.listener != null )
		{
			this.listener.hideLoading();
		}
		// Show the dialog on the parent activity when hosted inside one
		Context ctx = ((Activity)context).getParent();
		// The cast above requires the request's context to be an Activity. When that activity has
		// no parent, the dialog is shown on the activity itself.
		if(ctx == null ){
			ctx = context;
		}
		
        Dialog dialog = new AlertBuilder(ctx)
        .setMessage("网络错误，请检查手机网络设置或尝试重启手机")
        .setTitle("设置网络")		        
        .setPositiveButton("重试", new RetryClickListener(this))	  
        .setNegativeButton("设置网络", new NetworkSettingsClickListener(this))
        .create();
        // A tap outside the dialog does not dismiss it, so one of the two buttons is expected.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        
	}

	@Override
	public void onSuccess(String response) {		
		this.idle = true;
	}
	
	private String buildPayload()
	{
		String payload = "";
		
		if( this.params == null )
		{
			payload = "";
		}else{
			JSONObject object = new JSONObject();
			
			try {
				object.put("email", this.params.getString("email"));
				object.put("password", this.params.getString("password"));
				// Channel is a fixed value; imei and imsi are read from ActivityUtils each time
				// the payload is built.
				object.put("channel", "examplecorp");
				object.put("imei", ActivityUtils.getImei());
				object.put("imsi", ActivityUtils.getImsi());
				payload = object.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				payload = "";
			}			
		}
		
		return payload;
	}
	
	public void login(String email, String password, boolean remember)
	{
		this.rememberPassword = remember;
		this.email = email;
		this.password = password;
		Bundle param = new Bundle();
		param.putString("email", email);
		param.putString("password", password);
		this.setParams(param);
		this.send();
	}
	
	private void saveLogin(String token)
	{
		if(this.params != null){
			UserSession.getInstance().setUserName( this.params.getString("email") );
			this.saveCredentials();
		}
		UserSession.getInstance().setSessionKey(token);
		// rememberPassword only chooses which event follows. The credentials are saved by
		// saveCredentials either way whenever params is set.
		if( this.rememberPassword )
		{
			AppModule.getInstance().dispatchEvent(this.context, 1006, null);
		}else{
			AppModule.getInstance().dispatchEvent(this.context, 1001, null);
		}			
	}
	
	private void saveCredentials()
	{
		// Both values pass through CryptoUtils.encrypt before storage, and user_type is always
		// written as 0.
		Preferences.putString("user_name", CryptoUtils.encrypt(this.params.getString("email")));
		Preferences.putString("user_password", CryptoUtils.encrypt(this.params.getString("password")));
		Preferences.putInt("user_type", 0);
	}
}
