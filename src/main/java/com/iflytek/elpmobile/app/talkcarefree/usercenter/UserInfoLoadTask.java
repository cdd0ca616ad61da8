/*
 * Fetches the logged-in user's profile over HTTP on a background thread and applies it on the main
 * thread. doInBackground downloads the URL given to execute, strips a leading byte-order mark and
 * parses the JSON into a UserInfo. onPostExecute then stores the user globally and locally and
 * refreshes the fragment's header, or shows an error toast when no user came back. The progress
 * dialog is created in onPreExecute and dismissed after the result is handled.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoLoadTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final UserCenterFragment fragment;

    UserInfoLoadTask(UserCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    private UserInfo parseUser(JSONObject object) {
        UserInfo result = null;
        // A missing object, or a query_result other than the string "true", yields null, which
        // onUserLoaded reports as an error.
        if ((object == null) || (!StringUtils.isEqual(object.optString("query_result"), "true"))) {
            return result;
        }
        UserInfo user = new UserInfo();
        // XOR with true negates the check, so a field is copied unless its text is the literal
        // "null"; a missing key gives an empty string, which is copied as it is.
        if (StringUtils.isEqual(object.optString("email"), "null") ^ true) {
            user.setEmail(object.optString("email"));
        }
        if (StringUtils.isEqual(object.optString("birthday"), "null") ^ true) {
            user.setBirthday(object.optString("birthday"));
        }
        if (StringUtils.isEqual(object.optString("sex"), "null") ^ true) {
            user.setSex(object.optString("sex"));
        }
        if (StringUtils.isEqual(object.optString("name"), "null") ^ true) {
            user.setUserName(object.optString("name"));
        }
        if (StringUtils.isEqual(object.optString("headimage"), "null") ^ true) {
            user.setHeadPortraitUrl(object.optString("headimage"));
        }
        // Each level defaults to 0 when its key is absent or not a number.
        user.setCurrentLevel(object.optInt("userlevel", 0));
        user.setTargetLevel(object.optInt("destlevel", 0));
        result = user;

        return result;
    }

    protected UserInfo loadUser(String... args) {
        UserInfo userInfo = null;
        String url = args[0];
        try {
            String json = this.downloadText(url);
            if (json != null) {
                // A leading U+FEFF byte-order mark would make the JSONObject constructor fail, so
                // it is dropped first.
                if (json.startsWith("\uFEFF"))
                    json = json.substring(1);
                JSONObject node = new JSONObject(json);
                userInfo = this.parseUser(node);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Reads the whole stream byte by byte into a buffer that starts at 50 bytes and grows, then
     * decodes it as UTF-8 in one pass, so multi-byte characters are never split.
     */
    public String readStream(InputStream is) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayBuffer buf = new ByteArrayBuffer(50);
        int current = 0;
        while ((current = bis.read()) != -1) {
            buf.append((byte) current);
        }
        String res = EncodingUtils.getString(buf.toByteArray(), "UTF-8");
        return res;
    }

    public String downloadText(String url) throws IOException {
        String text = null;
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setUseCaches(false);
        con.setRequestMethod("GET");
        con.setDoInput(true);
        con.connect();
        // Any status other than 200 returns null without reading the body.
        if (con.getResponseCode() == 200) {
            InputStream is = con.getInputStream();
            text = this.readStream(is);
            is.close();
        }
        return text;
    }

    protected void onUserLoaded(UserInfo result) {
        super.onPostExecute(result);
        if (result != null) {
            BaseGlobalVariables.setUserInfor(result);
            UserInfo.save(result);
            fragment.refreshUserInfo();
        } else {
            Toast.makeText(fragment.getActivity(), "获取用户资料出错", Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed on both the success and the error path.
        progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // The cast works because execute is called with a String array, which becomes this varargs
        // array.
        return this.loadUser((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        // This runs on the main thread, so the fragment's views can be updated from onUserLoaded.
        this.onUserLoaded((UserInfo) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("数据加载中, 请耐心等待...");
    }
}
