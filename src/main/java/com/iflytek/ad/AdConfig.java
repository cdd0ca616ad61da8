/*
 * Keeps the ad catalogue as a version, a language and two lists of AdEntry, one for ads and one
 * for error entries, and converts it to and from one JSON document. load fills the lists from
 * arrays that hold each entry as a JSON string, and toString writes the same shape, so saved text
 * loads again. needsUpdate uses a stored timestamp to decide whether a new download is due.
 */
package com.iflytek.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
    private Vector ads = null;
    private Object lock = new Object();
    private Vector errors = null;
    /**
     * Starts at "-1" until load reads a "ver" value; AdManager sends this version in its update
     * request.
     */
    private String version = "-1";
    private String language = "zh_CN";

    public AdConfig() {
        this.ads = new Vector();
        this.errors = new Vector();
    }

    private JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ver", this.version);
            obj.put("lang", this.language);
            obj.put("ad", toJsonArray(this.ads));
            obj.put("err", toJsonArray(this.errors));
        } catch (JSONException e) {
        }
        return obj;
    }

    public String getVersion() {
        return this.version;
    }

    // Invalid ads are skipped; parsing stops at the first malformed item.
    public Vector parseEntries(JSONArray items, boolean isAd) {
        Vector itemsVec = new Vector();
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = new JSONObject(items.getString(i));
                AdEntry entry = new AdEntry(item, isAd);
                if (!isAd || entry.isValid()) {
                    itemsVec.add(entry);
                }
            }
        } catch (Exception e) {
        }
        return itemsVec;
    }

    public JSONArray toJsonArray(Vector items) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            array.put(((AdEntry) items.get(i)).toString());
        }
        return array;
    }

    /**
     * Null or empty text leaves everything unchanged. "ver" and "lang" are read first, so if
     * either is missing the lists are not replaced. A missing "ad" or "err" key keeps the previous
     * list instead of clearing it.
     */
    public void load(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                this.version = obj.getString("ver");
                this.language = obj.getString("lang");
                synchronized (this.lock) {
                    if (obj.has("ad")) {
                        JSONArray adList = obj.getJSONArray("ad");
                        this.ads = parseEntries(adList, true);
                    }
                    if (obj.has("err")) {
                        JSONArray adList2 = obj.getJSONArray("err");
                        this.errors = parseEntries(adList2, false);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    // True once more than a day has passed since the last update.
    public boolean needsUpdate(Context context) {
        long current = System.currentTimeMillis();
        long last = PreferenceStore.getInstance(context).getLong("ad_last_update", 0L);
        // Integer division drops fractions, so a gap of 86400.9 seconds gives 86400 and is not yet
        // due. With no stored value last is 0, so the first call is always due.
        return (current - last) / 1000 > 86400;
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
