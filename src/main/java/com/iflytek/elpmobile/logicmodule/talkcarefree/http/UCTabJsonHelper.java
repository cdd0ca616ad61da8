/*
 * Turns the tab-count reply text into values on a TabDataInfo and reports 200 or 500. parseTabJson
 * checks the top-level resultcode, then parses the result field, which is itself JSON array text,
 * and copies the counts from its first element.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TabDataInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UCTabJsonHelper {
    static final Integer RESULT_CODE = 200;
    private static final Integer RESULT_FAILED = 500;


    /**
     * 从jsonObject中解析
     * @param jsonobj
     * @param tabDataInfo
     */
    private TabDataInfo parseJson(JSONObject jsonobj, TabDataInfo tabDataInfo) {
        // optInt gives 0 for a missing or non-numeric key, so any absent count becomes 0.
        tabDataInfo.setRecordNum(jsonobj.optInt("recordNum"));
        tabDataInfo.setShareNum(jsonobj.optInt("shareNum"));
        tabDataInfo.setFavoriteNum(jsonobj.optInt("favoriteNum"));
        return tabDataInfo;
    }

    /**
     * 解析页签数组
     * @param str
     * @param tabDataInfo
     */
    private TabDataInfo parseGroupSuccessJson(String str, TabDataInfo tabDataInfo) {
        // An empty result string leaves the object untouched.
        if (!str.equals("")) {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(str);
            } catch (JSONException e) {
                e.printStackTrace();
                return tabDataInfo;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonobj = jsonArray.getJSONObject(i);
                    // parseJson always returns the object it was given, so the loop returns after
                    // the first element and later elements are never read.
                    TabDataInfo resultTab = parseJson(jsonobj, tabDataInfo);
                    if (resultTab != null) {
                        return resultTab;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return tabDataInfo;
                }
            }
        }
        return tabDataInfo;
    }

    /**
     * 解析页签数量返回的json
     * @param str
     * @param tabDataInfo
     */
    public int parseTabJson(String str, TabDataInfo tabDataInfo) {
        int errorCode;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return RESULT_FAILED;
        }
        // The code is compared as text, so 200 sent as a number or as a string both match.
        // Example: {"resultcode":"200","result":"[{\"recordNum\":3}]"} sets recordNum 3, shareNum
        // 0, favoriteNum 0 and returns 200.
        if (jsonObject.optString("resultcode").equals(RESULT_CODE.toString())) {
            String tempStr = jsonObject.optString("result");
            // A malformed result string is only logged; the method still returns 200.
            parseGroupSuccessJson(tempStr, tabDataInfo);
            errorCode = RESULT_CODE;

        } else {
            errorCode = RESULT_FAILED;
        }

        return errorCode;
    }

}
