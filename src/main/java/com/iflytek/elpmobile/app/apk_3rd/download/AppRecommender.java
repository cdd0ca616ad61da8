/*
 * Fetches a recommendation list as text from a fixed service endpoint and parses the JSON reply
 * into ApkInfo records. Static helpers return or display an app's icon through IconLoader. The
 * constructor stores the first context it receives in static appContext. IconLoader reads that
 * context for its bundled fallback icon, so an instance must be built before a fallback is needed.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;
import com.iflytek.elpmobile.utils.download.TaskFactory;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name AppRecommender.java
 * @description 应用推荐
 */

public class AppRecommender {

	private String url = null;
	/**
	 * Sent as the appid query parameter in the URL built by the constructor.
	 */
	int appId = 1000;
	static Context appContext;

	/**
	 * 获取应用程序的图标
	 */
	public static Bitmap loadIcon(ApkInfo appInfo) {

		IconLoader loader = new IconLoader(appInfo);
		return loader.getIcon(appInfo);

	}

	public static void showIconInto(ImageView imageView, ApkInfo appInfo) {

		IconLoader loader = new IconLoader(appInfo);
		loader.loadInto(imageView);

	}

	public String getUrl() {
		return this.url;
	}

	public void downloadApk(ResultCallback callback) {
		// The reply goes to the given callback. DownloadRegistry.loadRecommendations parses such a
		// result's message text.
		TaskFactory.createTextTask(getUrl(), callback);
	}

	public AppRecommender(final Context context) {
		// The service address is fixed and includes appId, so setUrl is the only way to point at
		// another endpoint.
		setUrl(String.format("%s/message/apprecom.php?appid=%s",
				"http://service.example/", appId));
		// The first context wins, and later constructions never replace it.
		if (appContext == null) {
			appContext = context;
		}
	}

	/**
	 * @description 将JSON字符串解析成ApkInfo对象
	 * @param inString
	 * @return 解析后的结果
	 * @throws JSONException
	 */
	private List parseJson(String inString) throws JSONException {
		JSONObject jsonObj = new JSONObject(inString.toString());
		// The reply must be an object holding a "result" array; a missing key throws
		// JSONException, which parseRecommendations catches.
		JSONArray jsonArray = jsonObj.getJSONArray("result");
		List results = new ArrayList<ApkInfo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject record = jsonArray.getJSONObject(i);
			ApkInfo info = new ApkInfo();
			// Each record's keys land in setters with other names: "imageurl" goes to name, which
			// IconLoader downloads from. "apkurl" goes to iconUrl, which ApkDownloader downloads
			// from and DownloadRegistry keys on.
			info.setVersion(record.getString("title"));
			// Spaces are stripped from the "memo" value before it is stored.
			info.setDownloadUrl(record.getString("memo").replace(" ", ""));
			info.setMd5(record.getString("packetname"));
			info.setPath(record.getString("classname"));
			info.setName(record.getString("imageurl"));
			info.setIconUrl(record.getString("apkurl"));
			new IconLoader(info);
			results.add(info);
		}
		return results;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Never returns null: any exception, including a null response, is logged and yields an empty
	 * list.
	 */
	public List parseRecommendations(String response) {
		List recommendations = null;
		try {
			recommendations = parseJson(response);
		} catch (Exception e) {
			e.printStackTrace();
			recommendations = new ArrayList();
		}

		return recommendations;
	}
}
