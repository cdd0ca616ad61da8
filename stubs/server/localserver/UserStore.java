/*
 * Keeps accounts, favourites, readings, shares and comments in memory and answers each user.php
 * action with a JSON reply. The action method picks the handler from the action value. Every list
 * comes 20 entries at a time from the offset from, newest first, except that the grade report is
 * sorted best first.
 */
package localserver;

import static localserver.NewsStore.put;

import android.util.Base64;

import com.iflytek.elpmobile.utils.CryptoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the local server that stands in for the app's backend: the user.php actions. Accounts
 * (by e-mail, or by the open id of a Sina/QQ sign-in), profiles and levels, favourites, uploaded
 * readings ("tapes") with their scores, shares and comments, kept in memory. Lists come 20 at a
 * time from the offset {@code from}.
 */
final class UserStore {

	static final int PAGE = 20;

	/** One account: the key is the e-mail, or the open id for a Sina/QQ sign-in. */
	static final class User {
		String key, password, token;
		String email = "null", name = "null", sex = "null", birthday = "null";
		int userLevel, destLevel;
		byte[] headImage;
		String headImageUrl = "null";
		final Map<Long, String> favourites = new LinkedHashMap<Long, String>();
		final List<Entry> shares = new ArrayList<Entry>();
	}

	/** An uploaded reading (set_tape), a share (set_share) or a comment (set_remark). */
	static final class Entry {
		User user;
		long newsId;
		double score;
		String type, allScore, mp3Id, memo;
		String time = now();
	}

	private final NewsStore mNews;
	private final Map<String, User> mUsers = new HashMap<String, User>();
	private final List<Entry> mTapes = new ArrayList<Entry>();
	private final List<Entry> mRemarks = new ArrayList<Entry>();

	UserStore(NewsStore news) {
		mNews = news;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The action named by the request, with its query and form values, and its uploaded files. */
	synchronized JSONObject action(Map<String, String> p, Map<String, byte[]> files) {
		String action = String.valueOf(p.get("action"));
		switch (action) {
		case "register": return register(Payload.read(p.get("get")), false);
		case "oauthregister": return register(Payload.read(p.get("get")), true);
		case "login": return login(Payload.read(p.get("get")), false);
		case "oauthlogin": return login(Payload.read(p.get("get")), true);
		case "findpwd": return findPassword(Payload.readText(p.get("get")));
		case "upload_headimage": return uploadHeadImage(user(p.get("username")), files.get("file"));
		case "get_userinfo": return userInfo(user(p.get("username")));
		case "modify": return modify(user(p.get("username")), p.get("key"), p.get("value"));
		case "modifyall":
		case "set_level": return modifyAll(user(p.get("username")), p);
		case "get_level": return level(user(p.get("username")));
		case "modifypwd": return changePassword(user(p.get("username")), p.get("pwd"), p.get("newpwd"));
		case "get_record": return newsList(tapesOf(user(p.get("email"))), p.get("from"));
		case "get_share": return newsList(sharesOf(user(p.get("email"))), p.get("from"));
		case "get_favorite": return newsList(favouritesOf(user(p.get("email"))), p.get("from"));
		case "get_tabcount": return tabCount(user(p.get("email")));
		case "set_favorite": return setFavourite(user(p.get("username")), p.get("newsid"), p.get("type"));
		case "delete_favorite": return deleteFavourite(user(p.get("username")), p.get("newsid"));
		case "get_fav_exist": return favouriteExists(user(p.get("username")), p.get("newsid"));
		case "get_rank": return rank(p.get("username"), p.get("newsid"), p.get("score"));
		case "set_tape": return setTape(user(p.get("username")), p);
		case "get_report": return report(p.get("newsid"), p.get("from"), p.get("type"));
		case "set_share": return setShare(user(p.get("username")), p);
		case "set_remark": return setRemark(user(p.get("username")), p.get("newsid"), p.get("memo"));
		case "get_remark": return remarks(p.get("newsid"), p.get("from"));
		case "get_words": return mNews.words(p.get("newsid"));
		default: return result("false", "unknown action " + action);
		}
	}

	private User user(String key) {
		return key == null ? null : mUsers.get(key);
	}

	private static JSONObject result(String result, String msg) {
		JSONObject reply = new JSONObject();
		put(reply, "result", result);
		put(reply, "msg", msg);
		return reply;
	}

	private static JSONObject signedIn(User user, String msg) {
		user.token = UUID.randomUUID().toString().replace("-", "");
		JSONObject reply = result("true", msg);
		put(reply, "token", user.token);
		return reply;
	}

	// ---- accounts ----

	private JSONObject register(JSONObject form, boolean oauth) {
		String key = form == null ? "" : form.optString(oauth ? "openid" : "email");
		if (key.length() == 0 || (!oauth && form.optString("password").length() == 0)) {
			return result("false", "注册信息不完整");
		}
		User user = mUsers.get(key);
		if (user != null && !oauth) {
			return result("false", "该邮箱已被注册");
		}
		if (user == null) {
			user = new User();
			user.key = key;
			mUsers.put(key, user);
		}
		user.password = form.optString("password", null);
		if (form.optString("email").length() > 0) {
			user.email = form.optString("email");
		}
		if (oauth) {
			user.name = form.optString("name", user.name);
			user.headImageUrl = form.optString("headimage", user.headImageUrl);
		}
		return signedIn(user, "注册成功");
	}

	private JSONObject login(JSONObject form, boolean oauth) {
		User user = form == null ? null : mUsers.get(form.optString(oauth ? "openid" : "email"));
		if (user == null) {
			return result("false", oauth ? "该账号未注册" : "该邮箱未注册");
		}
		if (!oauth && !form.optString("password").equals(user.password)) {
			return result("false", "密码错误");
		}
		return signedIn(user, "登录成功");
	}

	private JSONObject findPassword(String email) {
		User user = user(email);
		if (user == null || user.password == null) {
			return result("false", "该邮箱未注册");
		}
		return result("true", "密码已发送到您的邮箱");
	}

	private JSONObject uploadHeadImage(User user, byte[] image) {
		if (user == null || image == null || image.length == 0) {
			return result("false", "上传失败");
		}
		user.headImage = image;
		user.headImageUrl = LocalServer.BASE + "/headimage/" + user.key;
		return result("true", "上传成功");
	}

	synchronized byte[] headImage(String key) {
		User user = user(key);
		return user == null ? null : user.headImage;
	}

	// ---- profile and level; each reply carries only its own result key ----

	private static JSONObject userInfo(User user) {
		JSONObject reply = new JSONObject();
		if (user == null) {
			put(reply, "query_result", "false");
			return reply;
		}
		put(reply, "query_result", "true");
		put(reply, "email", user.email);
		put(reply, "birthday", user.birthday);
		put(reply, "sex", user.sex);
		put(reply, "name", user.name);
		put(reply, "headimage", user.headImageUrl);
		put(reply, "userlevel", user.userLevel);
		put(reply, "destlevel", user.destLevel);
		return reply;
	}

	private static JSONObject modify(User user, String key, String value) {
		if (user == null) {
			return result("fail", "用户不存在");
		}
		if (value == null) {
			return result("fail", "内容为空");
		}
		switch (String.valueOf(key)) {
		case "name": user.name = value; break;
		case "email": user.email = value; break;
		case "sex": user.sex = value; break;
		case "birthday": user.birthday = value; break;
		case "userlevel": user.userLevel = Integer.parseInt(value.trim()); break;
		case "destlevel": user.destLevel = Integer.parseInt(value.trim()); break;
		default: return result("fail", "不能修改此项");
		}
		return result("success", "");
	}

	private static JSONObject modifyAll(User user, Map<String, String> p) {
		if (user == null) {
			return result("fail", "用户不存在");
		}
		for (String key : new String[] {"name", "userlevel", "destlevel"}) {
			if (p.get(key) != null) {
				JSONObject r = modify(user, key, p.get(key));
				if (!r.optString("result").equals("success")) {
					return r;
				}
			}
		}
		return result("success", "");
	}

	private static JSONObject level(User user) {
		JSONObject reply = new JSONObject();
		if (user == null) {
			put(reply, "resultcode", "404");
			return reply;
		}
		JSONObject level = new JSONObject();
		put(level, "userlevel", String.valueOf(user.userLevel));
		put(level, "destlevel", String.valueOf(user.destLevel));
		put(level, "name", user.name.equals("null") ? "" : user.name);
		put(reply, "resultcode", "200");
		put(reply, "result", level);
		return reply;
	}

	private static JSONObject changePassword(User user, String old, String changed) {
		JSONObject reply = new JSONObject();
		if (user == null || user.password == null || !user.password.equals(old)) {
			put(reply, "password_result", "false");
			put(reply, "msg", "原密码错误");
		} else if (changed == null || changed.length() == 0) {
			put(reply, "password_result", "false");
			put(reply, "msg", "新密码为空");
		} else {
			user.password = changed;
			put(reply, "password_result", "true");
			put(reply, "msg", "");
		}
		return reply;
	}

	synchronized JSONObject checkName(String name) {
		int exists = 0;
		for (User user : mUsers.values()) {
			if (user.name.equals(name)) {
				exists = 1;
			}
		}
		JSONObject reply = new JSONObject();
		put(reply, "checkname_result", name == null || name.length() == 0 ? 0 : 1);
		put(reply, "isExist", exists);
		put(reply, "msg", name == null || name.length() == 0 ? "昵称为空" : "");
		return reply;
	}

	// ---- user-centre lists ----

	private List<Entry> tapesOf(User user) {
		List<Entry> list = new ArrayList<Entry>();
		for (Entry tape : mTapes) {
			if (tape.user == user) {
				list.add(0, tape);
			}
		}
		return list;
	}

	private static List<Entry> sharesOf(User user) {
		List<Entry> list = new ArrayList<Entry>();
		if (user != null) {
			list.addAll(user.shares);
			Collections.reverse(list);
		}
		return list;
	}

	private static List<Entry> favouritesOf(User user) {
		List<Entry> list = new ArrayList<Entry>();
		if (user != null) {
			for (Map.Entry<Long, String> fav : user.favourites.entrySet()) {
				Entry e = new Entry();
				e.newsId = fav.getKey();
				e.time = fav.getValue();
				e.score = -1;
				list.add(0, e);
			}
		}
		return list;
	}

	/** The news of these entries, 20 from {@code from}, with score (if any) and time. */
	private JSONObject newsList(List<Entry> entries, String from) {
		JSONArray items = new JSONArray();
		int start = number(from);
		for (int i = start; i < entries.size() && i < start + PAGE; i++) {
			Entry e = entries.get(i);
			JSONObject item = mNews.item(mNews.find(e.newsId));
			if (e.score >= 0) {
				put(item, "score", String.valueOf(e.score));
			}
			put(item, "createtime", e.time);
			items.put(item);
		}
		JSONObject reply = new JSONObject();
		put(reply, "resultcode", "HTTP_200_OK");
		put(reply, "result", items);
		return reply;
	}

	private JSONObject tabCount(User user) {
		JSONObject counts = new JSONObject();
		put(counts, "recordNum", tapesOf(user).size());
		put(counts, "shareNum", sharesOf(user).size());
		put(counts, "favoriteNum", favouritesOf(user).size());
		JSONObject reply = new JSONObject();
		put(reply, "resultcode", user == null ? "404" : "200");
		put(reply, "result", new JSONArray().put(counts));
		return reply;
	}

	private static int number(String s) {
		try {
			return s == null ? 0 : Math.max(0, Integer.parseInt(s.trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double decimal(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	// ---- favourites ----

	private JSONObject setFavourite(User user, String newsId, String type) {
		JSONObject news = mNews.find(newsId);
		if (user == null || news == null) {
			return result("false", user == null ? "请先登录" : "该新闻不存在");
		}
		if (user.favourites.containsKey(news.optLong("newsid"))) {
			return result("false", "已经收藏过了");
		}
		user.favourites.put(news.optLong("newsid"), now());
		return result("true", "收藏成功");
	}

	private JSONObject deleteFavourite(User user, String newsId) {
		JSONObject news = mNews.find(newsId);
		if (user == null || news == null || user.favourites.remove(news.optLong("newsid")) == null) {
			return result("false", "没有收藏该新闻");
		}
		return result("true", "已取消收藏");
	}

	private JSONObject favouriteExists(User user, String newsId) {
		JSONObject news = mNews.find(newsId);
		boolean exists = user != null && news != null && user.favourites.containsKey(news.optLong("newsid"));
		return result(exists ? "true" : "false", "");
	}

	// ---- readings, ranks, reports, shares, comments ----

	private Entry tapeOf(User user, long newsId) {
		for (Entry tape : mTapes) {
			if (tape.user == user && tape.newsId == newsId) {
				return tape;
			}
		}
		return null;
	}

	/**
	 * How many have uploaded a reading of the news, how many of the others scored above the
	 * given score, and the user's own uploaded score.
	 */
	private JSONObject rank(String username, String newsId, String score) {
		JSONObject news = mNews.find(newsId);
		JSONObject reply = new JSONObject();
		if (news == null) {
			put(reply, "result", "false");
			put(reply, "totalcount", 0);
			put(reply, "topcount", 0);
			return reply;
		}
		User user = user(username);
		double mine = decimal(String.valueOf(score));
		int total = 0, top = 0;
		for (Entry tape : mTapes) {
			if (tape.newsId == news.optLong("newsid")) {
				total++;
				if (tape.user != user && tape.score > mine) {
					top++;
				}
			}
		}
		Entry own = user == null ? null : tapeOf(user, news.optLong("newsid"));
		put(reply, "result", own != null ? "true" : "false");
		put(reply, "totalcount", total);
		put(reply, "topcount", top);
		if (own != null) {
			put(reply, "curscore", own.score);
		}
		return reply;
	}

	/** Keeps the user's latest reading of the news (one per user and news). */
	private JSONObject setTape(User user, Map<String, String> p) {
		JSONObject news = mNews.find(p.get("newsid"));
		double score = decimal(String.valueOf(p.get("score")));
		if (user == null || news == null || Double.isNaN(score)) {
			return result("false", "上传失败");
		}
		Entry tape = tapeOf(user, news.optLong("newsid"));
		if (tape != null) {
			mTapes.remove(tape);
		}
		tape = new Entry();
		tape.user = user;
		tape.newsId = news.optLong("newsid");
		tape.score = score;
		tape.allScore = p.get("allscore");
		tape.mp3Id = p.get("mp3id");
		tape.type = p.get("type");
		mTapes.add(tape);
		return result("true", "");
	}

	/** The readings of a news, newest first ("time") or best first ("grade"). */
	private JSONObject report(String newsId, String from, String order) {
		JSONObject news = mNews.find(newsId);
		JSONObject reply = new JSONObject();
		if (news == null) {
			put(reply, "result", "false");
			return reply;
		}
		List<Entry> tapes = new ArrayList<Entry>();
		for (Entry tape : mTapes) {
			if (tape.newsId == news.optLong("newsid")) {
				tapes.add(0, tape);
			}
		}
		if ("grade".equals(order)) {
			Collections.sort(tapes, new Comparator<Entry>() {
				@Override
				public int compare(Entry a, Entry b) {
					return Double.compare(b.score, a.score);
				}
			});
		}
		JSONArray content = new JSONArray();
		int start = number(from);
		for (int i = start; i < tapes.size() && i < start + PAGE; i++) {
			Entry tape = tapes.get(i);
			JSONObject item = new JSONObject();
			put(item, "username", tape.user.name);
			put(item, "sex", tape.user.sex);
			put(item, "createtime", tape.time);
			put(item, "url", tape.user.headImageUrl);
			put(item, "score", tape.score);
			put(item, "type", tape.type == null ? "" : tape.type);
			put(item, "allscore", tape.allScore == null ? "" : tape.allScore);
			put(item, "mp3id", tape.mp3Id == null ? "" : tape.mp3Id);
			put(item, "mp3path", LocalServer.BASE + "/audio/tape_" + tape.mp3Id + ".mp3");
			content.put(item);
		}
		put(reply, "result", "true");
		put(reply, "content", content);
		return reply;
	}

	/** A share of the user's score (0-100) for a news. */
	private JSONObject setShare(User user, Map<String, String> p) {
		JSONObject news = mNews.find(p.get("newsid"));
		if (user == null || news == null) {
			return result("false", user == null ? "请先登录" : "该新闻不存在");
		}
		Entry share = new Entry();
		share.user = user;
		share.newsId = news.optLong("newsid");
		double score = decimal(String.valueOf(p.get("score")));
		share.score = Double.isNaN(score) ? 0 : score;
		share.type = p.get("type");
		user.shares.add(share);
		return result("true", "");
	}

	/** A comment on a news. */
	private JSONObject setRemark(User user, String newsId, String memo) {
		JSONObject news = mNews.find(newsId);
		JSONObject reply = new JSONObject();
		if (user == null || news == null || memo == null || memo.trim().length() == 0) {
			put(reply, "result", "fail");
			put(reply, "createtime", "");
			return reply;
		}
		Entry remark = new Entry();
		remark.user = user;
		remark.newsId = news.optLong("newsid");
		remark.memo = memo;
		mRemarks.add(remark);
		put(reply, "result", "success");
		put(reply, "createtime", remark.time);
		return reply;
	}

	/** The comments on a news, newest first. */
	private JSONObject remarks(String newsId, String from) {
		JSONObject news = mNews.find(newsId);
		JSONObject reply = new JSONObject();
		if (news == null) {
			put(reply, "resultcode", 404);
			return reply;
		}
		List<Entry> list = new ArrayList<Entry>();
		for (Entry remark : mRemarks) {
			if (remark.newsId == news.optLong("newsid")) {
				list.add(0, remark);
			}
		}
		JSONArray result = new JSONArray();
		int start = number(from);
		for (int i = start; i < list.size() && i < start + PAGE; i++) {
			Entry remark = list.get(i);
			JSONObject item = new JSONObject();
			put(item, "name", remark.user.name.equals("null") ? "" : remark.user.name);
			put(item, "memo", remark.memo);
			put(item, "createtime", remark.time);
			result.put(item);
		}
		put(reply, "resultcode", 200);
		put(reply, "result", result);
		return reply;
	}

	/**
	 * Reads the {@code get=} payloads of the account actions: the URL-safe Base64 of the JSON
	 * text that the app's CryptoUtils.encodeUrl makes; a payload that CryptoUtils does not give
	 * back as it came is refused.
	 */
	static final class Payload {

		static String readText(String raw) {
			return raw;
		}

		static JSONObject read(String raw) {
			try {
				String text = new String(Base64.decode(raw, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
				if (!CryptoUtils.encodeUrl(text).equals(raw)) {
					return null;
				}
				return new JSONObject(text);
			} catch (JSONException | RuntimeException e) {
				return null;
			}
		}
	}
}
