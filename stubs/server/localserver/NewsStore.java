package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the local server that stands in for the app's backend: the news content of
 * stubs/server/data.json, as the news list, the date list, the word lists, the lesson pages,
 * the app list and the update descriptor.
 */
final class NewsStore {

	private final JSONObject mData;
	private final Map<Long, JSONObject> mNews = new LinkedHashMap<Long, JSONObject>();
	private JSONObject mUpdate;

	NewsStore(String json) throws JSONException {
		mData = new JSONObject(json);
		JSONArray news = mData.getJSONArray("news");
		for (int i = 0; i < news.length(); i++) {
			JSONObject item = news.getJSONObject(i);
			mNews.put(item.getLong("newsid"), item);
		}
		mUpdate = mData.getJSONObject("update");
	}

	JSONObject find(long newsId) {
		return mNews.get(newsId);
	}

	JSONObject find(String newsId) {
		try {
			return newsId == null ? null : find(Long.parseLong(newsId.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The days that have news, and the server's clock. */
	JSONObject dates() {
		JSONObject reply = new JSONObject();
		put(reply, "resultcode", 200);
		put(reply, "currentdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		put(reply, "result", new JSONArray(listOf(mData.optJSONArray("dates"))));
		return reply;
	}

	/** One day's news in the order of the data file. */
	JSONObject dayNews(String date) {
		JSONArray items = new JSONArray();
		for (JSONObject news : mNews.values()) {
			if (news.optString("date").equals(date)) {
				items.put(item(news));
			}
		}
		JSONObject reply = new JSONObject();
		put(reply, "resultcode", items.length() == 0 ? "404" : "200");
		put(reply, "result", items);
		return reply;
	}

	/** A news item as the lists read it (a day's news, and the user-centre lists with score and time added). */
	JSONObject item(JSONObject news) {
		JSONObject item = new JSONObject();
		long id = news.optLong("newsid");
		int images = news.optInt("main_imgnum");
		put(item, "newsid", id);
		put(item, "type", news.optString("type"));
		put(item, "isheadlinenews", news.optString("isheadlinenews"));
		put(item, "title", news.optString("title"));
		put(item, "translate", news.optString("translate"));
		put(item, "category", news.optString("category"));
		put(item, "main_imgnum", images);
		put(item, "detail_imgnum", images);
		put(item, "date", news.optString("date"));
		put(item, "sort", 0);
		for (int k = 1; k <= 5; k++) {
			put(item, "image" + k, k <= images ? imageUrl(id, k) : "");
		}
		return item;
	}

	private static String imageUrl(long id, int k) {
		return LocalServer.BASE + "/images/" + id + "_" + k + ".png";
	}

	/** The news's CET-4 and CET-6 words; "100" when it has none or is unknown. */
	JSONObject words(String newsId) {
		JSONObject news = find(newsId);
		JSONObject reply = new JSONObject();
		JSONArray four = news == null ? new JSONArray() : news.optJSONArray("words4");
		JSONArray six = news == null ? new JSONArray() : news.optJSONArray("words6");
		if (four.length() + six.length() == 0) {
			put(reply, "result", "100");
			return reply;
		}
		JSONObject msg = new JSONObject();
		put(msg, "wordinfo4_count", four.length());
		put(msg, "wordinfo4", wordInfo(four));
		put(msg, "wordinfo6_count", six.length());
		put(msg, "wordinfo6", wordInfo(six));
		put(reply, "result", "200");
		put(reply, "msg", msg);
		return reply;
	}

	private static JSONObject wordInfo(JSONArray words) {
		JSONArray list = new JSONArray();
		String[] keys = {"word", "sound", "explain", "example", "example_translate"};
		for (int i = 0; i < words.length(); i++) {
			JSONArray word = words.optJSONArray(i);
			JSONObject item = new JSONObject();
			for (int k = 0; k < keys.length; k++) {
				put(item, keys[k], word.optString(k));
			}
			list.put(item);
		}
		JSONObject info = new JSONObject();
		put(info, "wordinfo", list);
		return info;
	}

	/**
	 * A lesson page built from the news: its sentences (with their Chinese on the
	 * translation page), its audio, and the functions the app calls into.
	 */
	String page(String name, String newsId) {
		JSONObject news = find(newsId);
		boolean translate = name.equals("top_news_translate");
		if (news == null || !(translate || name.equals("top_news") || name.equals("talk_show")
				|| name.equals("morning_buzz"))) {
			return null;
		}
		JSONArray text = news.optJSONArray("text");
		StringBuilder body = new StringBuilder();
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			JSONArray line = text.optJSONArray(i);
			body.append("<p class=\"s\" id=\"s").append(i).append("\">").append(escape(line.optString(0)))
					.append(translate ? "<br/><small>" + escape(line.optString(1)) + "</small>" : "").append("</p>\n");
			all.append(all.length() == 0 ? "" : " ").append(line.optString(0));
		}
		String audio = LocalServer.BASE + "/audio/" + news.optLong("newsid") + ".mp3";
		JSONArray first = text.optJSONArray(0);
		String script = translate ? "" : "<script>\n"
				+ "var text = " + JSONObject.quote(all.toString()) + ";\n"
				+ "function call(o, f) { var a = [].slice.call(arguments, 2); if (window[o] && window[o][f]) return window[o][f].apply(window[o], a); }\n"
				+ "var handlers = {onRecordBegin: function (id) {}, onRecordEnd: function () {}, onSoundEnergy: function (n) {},\n"
				+ "  onEvalResult: function (r, id) { var s = r.TotalScore || 0;\n"
				+ "    document.getElementById('score').innerHTML = s; call('CommunicateInterface', 'setLocalScore', s, JSON.stringify(r.Sentences || [])); },\n"
				+ "  onCompleteLearn: function (r) {}, onTrackInfo: function (r) {}, onCancelSpeech: function () {},\n"
				+ "  onReady: function () {}, onPlayBegin: function () {}, onPlaying: function (p) {}, onStop: function () {},\n"
				+ "  onCompletion: function () {}, onRangePlayEnd: function () {}};\n"
				+ "function AndroidRecorder(n) { return {jsInterface: handlers}; }\n"
				+ "function AndroidPlayer(n) { return {jsInterface: handlers}; }\n"
				+ "function onClearHighlight() {} function touchUp() {} function warningOnCompletion() {}\n"
				+ "function onLearnNext(j) {} function onReadyLearn() {} function onStopLearn() {}\n"
				+ "function getSentenceInfo() { call('MorningBuzzCommunicate', 'setSentenceInfo', "
				+ JSONObject.quote(first.optString(0)) + ", " + JSONObject.quote(first.optString(1)) + ", "
				+ JSONObject.quote(first.optString(0).replaceAll("[.,!?]", "").replace(' ', '|')) + ", "
				+ JSONObject.quote(audio) + "); }\n"
				+ "call('CommunicateInterface', 'setSynthText', text);\n"
				+ "call('AndroidPlayerInterface', 'setAudioUri', " + JSONObject.quote(audio) + ", 1.5);\n"
				+ "function record() { call('AndroidRecorderInterface', 'startEval', 1, text); }\n"
				+ "</script>\n";
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"/><title>" + escape(news.optString("title"))
				+ "</title></head>\n<body>\n<h3>" + escape(news.optString("title")) + "</h3>\n" + body
				+ (translate ? "" : "<p><button onclick=\"call('AndroidPlayerInterface', 'play')\">Play</button> "
						+ "<button onclick=\"record()\">Read</button> <span id=\"score\"></span></p>\n")
				+ script + "</body></html>\n";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The recommended apps of an app id, each with an icon and an APK on this server. */
	JSONObject apps(String appId) {
		JSONArray list = new JSONArray();
		JSONArray apps = mData.optJSONArray("apps");
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			if (!app.optString("appid").equals(appId)) {
				continue;
			}
			JSONObject item = new JSONObject();
			String pkg = app.optString("packetname");
			put(item, "title", app.optString("title"));
			put(item, "memo", app.optString("memo"));
			put(item, "packetname", pkg);
			put(item, "classname", app.optString("classname"));
			put(item, "imageurl", LocalServer.BASE + "/images/app_" + pkg + ".png");
			put(item, "apkurl", LocalServer.BASE + "/apk/" + pkg + ".apk");
			list.put(item);
		}
		JSONObject reply = new JSONObject();
		put(reply, "result", list);
		return reply;
	}

	/** A small package file for a listed app: a zip holding a manifest that names it. */
	byte[] apk(String pkg) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		zip.write(("<manifest package=\"" + escape(pkg) + "\"/>").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}

	/** The update descriptor of the latest published build. */
	synchronized JSONObject update() {
		JSONObject reply = new JSONObject();
		put(reply, "versionCode", mUpdate.optInt("versionCode"));
		put(reply, "versionName", mUpdate.optString("versionName"));
		put(reply, "updateLog", mUpdate.optString("updateLog"));
		put(reply, "path", LocalServer.BASE + "/apk/talkcarefree-" + mUpdate.optString("versionName") + ".apk");
		return reply;
	}

	synchronized void publishUpdate(int versionCode, String versionName, String updateLog) {
		mUpdate = new JSONObject();
		put(mUpdate, "versionCode", versionCode);
		put(mUpdate, "versionName", versionName);
		put(mUpdate, "updateLog", updateLog);
	}

	private static List<Object> listOf(JSONArray array) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.opt(i));
		}
		return list;
	}

	static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
