package cn.jpush.android.net;

/**
 * Stands in for the JPush SDK's request callback that HttpHelper.requestAsync hands to
 * {@link RequestTask}: told whether the request succeeded and what the server answered.
 */
public interface ResultCallback {
	void onResult(boolean success, String result);
}
