/*
 * Turns the JSON reply of an upload into one of four result codes, copying reply fields into the
 * given session on success and the reply's error text into the given builder on failure. Callers
 * branch on the returned code.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.dao;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineUserHelper {
    /**
     * @Discription 解析上传的返回数据
     * @param jsonData 返回的JSON数据
     * @param userSession 用户信息
     * @param sbErrorMessage 上传错误信息
     * @return 结果代码 3001 数据为空，3002 结果为true，3003 结果为false，3004 返回信息不能被解析
     */
    public int parseUploadJson(String jsonData, UserSession userSession, StringBuilder sbErrorMessage) {
        JSONObject jsonObject = null;
        if (jsonData == null) {
            return 3001;
        }

        // 解析根节点
        try {
            jsonObject = new JSONObject(jsonData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 返回数据不是合法的JSON，无法解析
        if (jsonObject == null) {
            return 3004;
        }

        // 获取result节点
        String strResult = jsonObject.optString("result");
        if (StringUtils.isEqual(strResult, "true")) {
            // On success the reply's netpath goes into the session token and its timestamp into
            // the session email. optString gives an empty string for a missing key.
            userSession.setToken(jsonObject.optString("netpath"));
            userSession.setEmail(jsonObject.optString("timestamp"));
            return 3002;
        } else if (StringUtils.isEqual(strResult, "false")) {
            String strError = jsonObject.optString("msg");
            if (!StringUtils.isEmpty(strError)) {
                sbErrorMessage.append(strError);
            }
            return 3003;
        }

        // A parsable reply whose result is missing, or is neither true nor false, gets the same
        // code as an unparsable one.
        return 3004;
    }
}
