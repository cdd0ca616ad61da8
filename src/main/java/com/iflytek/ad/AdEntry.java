/*
 * Represents one catalogue item read from JSON: either an ad with an expiry date, a valid flag and
 * a package, or an error entry with a title and integer codes. isAd picks which keys are read,
 * written and checked. toJson emits the keys the constructor reads, so an entry survives a round
 * trip through AdConfig.
 */
package com.iflytek.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEntry {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    boolean isAd = false;
    private String adId = null;
    private String expire = null;
    /**
     * -1 means no "valid" value was read, and isValid then accepts the ad without checking its
     * expiry.
     */
    private int valid = -1;
    private String pkg = "";
    private String url = null;
    ArrayList codes = null;
    private String title = null;

    /**
     * Keys are read in order and the first missing one ends reading, so later fields keep their
     * defaults. For example, an ad without "valid" keeps valid -1 and pkg "", and counts as valid.
     */
    public AdEntry(JSONObject json, boolean isAd) {
        try {
            this.isAd = isAd;
            this.adId = json.getString("id");
            this.url = json.getString("url");
            if (isAd) {
                this.expire = json.getString("expire");
                this.valid = json.getInt("valid");
                this.pkg = json.getString("pkg");
            } else {
                this.title = json.getString("title");
                this.codes = parseCodes(json.getString("code"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * A parsed date falls at midnight at the start of that day in the default time zone. Text that
     * cannot be parsed yields the time of this call instead.
     */
    public long getExpireTime() {
        Date expire = new Date(System.currentTimeMillis());
        try {
            expire = dateFormat.parse(this.expire);
            return expire.getTime();
        } catch (ParseException e) {
            return expire.getTime();
        }
    }

    /**
     * Joins with bare commas, so [3, 17] gives "3,17" and an empty list gives "", the form
     * parseCodes reads back.
     */
    public String codesToString(ArrayList codes) {
        String value = "";
        for (int i = 0; i < codes.size(); i++) {
            if (i != 0) {
                value = String.valueOf(value) + ",";
            }
            value = String.valueOf(value) + codes.get(i);
        }
        return value;
    }

    /**
     * Stops at the first token that is not an integer and keeps the ones before it. For example, "
     * 3, x, 5" gives [3], and "" gives an empty list.
     */
    public ArrayList parseCodes(String codes) {
        ArrayList result = new ArrayList();
        try {
            String[] arr = codes.trim().split(",");
            for (int i = 0; i < arr.length; i++) {
                result.add(Integer.valueOf(Integer.parseInt(arr[i].trim())));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    // Error entries are always valid; ads must not be expired or disabled.
    public boolean isValid() {
        // For example, valid 0 rejects an ad at once, and valid 1 passes only while its expiry
        // time is not earlier than now.
        return !this.isAd || this.valid == -1 || (getExpireTime() >= System.currentTimeMillis() && this.valid != 0);
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", this.adId);
            obj.put("url", this.url);
            if (this.isAd) {
                obj.put("expire", this.expire);
                // valid is written as a string; org.json's getInt in the constructor also accepts
                // numeric strings, so reading it back still works.
                obj.put("valid", String.valueOf(this.valid));
                obj.put("pkg", this.pkg);
            } else {
                obj.put("title", this.title);
                obj.put("code", codesToString(this.codes));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
