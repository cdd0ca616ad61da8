/*
 * Registers an account by email and password. startRegister packs the form into a Bundle and calls
 * send. canSend validates the input and marks a request as in flight, and buildUrl encodes the
 * fields as JSON into a GET URL. A JSON reply with result "true" reports the server message to the
 * listener, stores the user name, the encrypted credentials and the token in UserSession and
 * Preferences, and then dispatches a module event. The ready flag blocks a second submission until
 * onSuccess or onFailure runs.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.app.common.user.view.InputValidator;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.utils.ActivityUtils;
import com.iflytek.elpmobile.utils.CryptoUtils;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.StringUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegister extends BaseRequest {
    private Bundle formData = null;

    private Context context = null;
    private InputValidator validator = null;

    /**
     * Cleared by canSend when a request is accepted, and set again only in onSuccess and
     * onFailure.
     */
    private boolean ready = true;

    public EmailRegister(Context context, AccountListener listener) {
        super(listener);
        this.context = context;
        this.validator = new InputValidator(context);
    }

    /**
     * Runs only after the server confirms. Name and credentials are saved only when form data
     * exists, but the session key is always stored before event 1002 is dispatched.
     */
    private void onRegisterSuccess(String sessionKey) {
        if (formData != null) {
            UserSession.getInstance().setUserName(formData.getString("email"));
            saveCredentials();
        }
        UserSession.getInstance().setSessionKey(sessionKey);

        AppModule module = AppModule.getInstance();
        module.dispatchEvent(context, 1002, null);
    }

    private String buildParams() {
        if (formData == null) {
            return "";
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("email", formData.getString("email"));
                data.put("password", formData.getString("password"));
                data.put("flag", 0);
                data.put("channel", "vendor");
                data.put("imei", ActivityUtils.getImei());
                data.put("imsi", ActivityUtils.getImsi());
                return data.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * user_type 0 marks an email account. OAuthLogin writes 1 or 2 for its social types.
     */
    private void saveCredentials() {
        Preferences.putString("user_name", CryptoUtils.encrypt(formData.getString("email")));
        Preferences.putString("user_password", CryptoUtils.encrypt(formData.getString("password")));
        Preferences.putInt("user_type", 0);
    }

    public void setFormData(Bundle formData) {
        this.formData = formData;
    }

    /**
     * The three strings go into the Bundle under the keys that canSend and buildParams read back.
     */
    public void startRegister(String email, String password, String ensurePassword) {
        Bundle data = new Bundle();
        data.putString("email", email);
        data.putString("password", password);
        data.putString("ensure_password", ensurePassword);

        setFormData(data);
        send();
    }

    @Override
    public boolean canSend() {
        if (formData != null) {
            String email = formData.getString("email");
            String password = formData.getString("password");
            String confirm = formData.getString("ensure_password");

            // The && chain stops at the first failing check. The ready test and the listener's
            // loading state are reached only for fully valid input.
            if (validator.checkEmail(email) && validator.checkPassword(password) &&
                    validator.checkConfirmInput(confirm) && this.ready &&
                    validator.checkPasswordMatch(password, confirm)) {
                this.ready = false;
                if (listener != null) {
                    listener.showLoading();
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void buildUrl() {
        // The JSON string is URL-encoded and passed as the value of the get parameter.
        String params = this.buildParams();
        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append("http://api.app.example:8010/news/user/user.php?action=register&get=")
                .append(CryptoUtils.encodeUrl(params));

        this.requestUrl = reqUrl.toString();
        setHttpMethod(HttpMethod.GET);
    }

    @Override
    public void onSuccess(String response) {
        this.ready = true;
    }

    @Override
    public void onFailure(String response, int status, String error) {
        this.ready = true;
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    /**
     * optString gives "" for missing keys, so a reply with no result field takes the error path.
     * On success the listener hears msg before the session is stored, and the token is never
     * passed to the listener.
     */
    @Override
    public void onParseObject(JsonHttpResponseHandler headers, JSONObject content) {
        String result = content.optString("result");
        String msg = content.optString("msg");
        String sessionKey = content.optString("token");

        if (StringUtils.isEqual(result, "true")) {
            if (listener != null) {
                listener.onSuccess(msg);
            }
            this.onRegisterSuccess(sessionKey);
        } else if (listener != null) {
            listener.onError(msg);
        }
    }

    @Override
    public void onParseArray(JsonHttpResponseHandler headers, JSONArray content) {
    }
}
