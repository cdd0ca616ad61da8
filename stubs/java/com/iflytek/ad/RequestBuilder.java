package com.iflytek.ad;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the speech SDK's request builder: the fields put, with the device's model and
 * system version when asked for.
 */
public class RequestBuilder {

    private final JSONObject fields = new JSONObject();
    private final Context context;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public void put(String key, String value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
        }
    }

    public JSONObject toJson(boolean withDevice) {
        if (withDevice) {
            put("model", Build.MODEL);
            put("os", Build.VERSION.RELEASE);
            put("pkg", context.getPackageName());
        }
        return fields;
    }
}
