/*
 * Parses the JSON replies of the news-user requests into model objects and flags that callers read
 * back through the getters. Each parser writes only its own field, and the list fields are
 * appended to and never cleared here, so a second reply adds its entries after the first. The
 * parsers report no success; only the comment-list parser sends a failure to the callback given by
 * setHandler. Missing keys read through opt* fall back to empty text, 0 or NaN rather than
 * throwing.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.ResultInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCommentInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCommentResultInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserShareJsonHelper {

	private HttpCallback mHttpHandler = null;
	/**
	 * Grows with each comment-list reply; the getter returns this same list object.
	 */
	private List mUserCommentInfos = new ArrayList();
	private List mUserScoreInfos = new ArrayList();
	private UserCountInfo mUserCountInfo = new UserCountInfo();
	private UserCommentResultInfo mUserCommentResultInfo = new UserCommentResultInfo();
	private ResultInfo mUserShareResultInfo = new ResultInfo();
	private boolean mUserUploadResult = false;

	/**
	 * Maps the four server type codes to names, e.g. "top_news" to "TopNews"; other text, empty or
	 * null passes through unchanged. No mapped name equals a later code, so at most one branch
	 * applies.
	 */
	private String getNewsType(String type) {
		String ret = type;
		if (ret != null && !ret.equals("")) {
			if (ret.equals("morning_news")) {
				ret = "MorningNews";
			}
			if (ret.equals("normal_news")) {
				ret = "NormalNews";
			}
			if (ret.equals("topic_news")) {
				ret = "TopicNews";
			}
			if (ret.equals("top_news")) {
				ret = "TopNews";
			}
		}
		return ret;
	}

	public ResultInfo getResultInfo() {
		return mUserShareResultInfo;
	}

	public List getUserCommentInfos() {
		return mUserCommentInfos;
	}

	public UserCommentResultInfo getUserCommentResultInfo() {
		return mUserCommentResultInfo;
	}

	public UserCountInfo getUserCountInfo() {
		return mUserCountInfo;
	}

	public List getUserRecordingTopInfo() {
		return mUserScoreInfos;
	}

	public boolean getUserUploadResult() {
		return mUserUploadResult;
	}

	public void parseUserCommentInfosJson(JSONObject jsonObject, String mUrl) {
		JSONArray jsonArray;
		try {
			// optInt gives 0 for a missing resultcode, which is then reported as a failure with
			// code 0.
			int resultCode = jsonObject.optInt("resultcode");
			if (200 != resultCode) {
				// Only this parser reports failure, to the HttpCallback given by setHandler; none of
				// the parsers reports success, so setHandler must run before a failing reply.
				mHttpHandler.onFailure(mUrl, resultCode, "");
			} else {
				jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = (JSONObject) jsonArray.get(i);
					UserCommentInfo userCommentInfo = new UserCommentInfo();
					String userName = temp.getString("name");
					// Entries with an empty name get a placeholder numbered from 1, e.g. the third
					// entry becomes "童鞋3".
					if (userName.equals("")) {
						userName = "童鞋" + String.valueOf(i + 1);
					}
					userCommentInfo.setUserName(userName);
					userCommentInfo.setComment(temp.getString("memo"));
					userCommentInfo.setDateTime(temp.getString("createtime"));
					mUserCommentInfos.add(userCommentInfo);
				}
			}
		} catch (JSONException e) {
			// A missing name, memo or createtime stops the loop here; entries added before it
			// remain in the list.
			e.printStackTrace();
		}
	}

	public void parseUserCommentResultJson(JSONObject jsonObject, String mUrl) {
		String tempResult = jsonObject.optString("result");
		mUserCommentResultInfo.setResult(tempResult);
		String createTime = jsonObject.optString("createtime");
		mUserCommentResultInfo.setCreateTime(createTime);
	}

	public void parseUserCountsJson(JSONObject jsonObject, String mUrl) {
		UserSession mUserSession = UserSession.getInstance();
		String name = mUserSession.getUserName();
		mUserCountInfo.setUserName(name);
		mUserCountInfo.setCounts(jsonObject.optInt("totalcount"));
		mUserCountInfo.setTopCounts(jsonObject.optInt("topcount"));
		// Boolean.valueOf is true only for "true" in any letter case; anything else, including a
		// missing key, counts as false and skips curscore.
		boolean tempExist = Boolean.valueOf(jsonObject.optString("result"));
		mUserCountInfo.setExist(tempExist);
		if (tempExist) {
			mUserCountInfo.setExistScore(jsonObject.optDouble("curscore"));
		}
	}

	public void parseUserRecordingTopJson(JSONObject jsonObject, String mUrl) {
		JSONArray jsonArray = null;
		try {
			// Unlike the count parser, this check is case-sensitive: only the exact text "true"
			// leads to reading content.
			boolean result = jsonObject.optString("result").equals("true");
			if (result) {
				jsonArray = jsonObject.getJSONArray("content");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = (JSONObject) jsonArray.get(i);
					UserScoreInfo usreScoreInfo = new UserScoreInfo();
					String name = temp.getString("username");
					// Both empty text and the literal text "null" count as no name.
					if (name.equals("") || name.equals("null")) {
						name = "童鞋" + String.valueOf(i + 1);
					}
					usreScoreInfo.setUserName(name);
					usreScoreInfo.setSex(temp.optString("sex"));
					usreScoreInfo.setDateTime(temp.optString("createtime"));
					usreScoreInfo.setPhotoUrl(temp.optString("url"));
					usreScoreInfo.setScore(temp.optDouble("score"));
					usreScoreInfo.setNewsType(getNewsType(temp.optString("type")));
					usreScoreInfo.setAllScore(temp.optString("allscore"));
					usreScoreInfo.setMp3Id(temp.optString("mp3id"));
					usreScoreInfo.setMp3Path(temp.optString("mp3path"));
					mUserScoreInfos.add(usreScoreInfo);
				}
			} else {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void parseUserShareResultJson(JSONObject jsonObject, String mUrl) {
		String tempResult = jsonObject.optString("result");
		mUserShareResultInfo.setResult(tempResult);
		String msg = jsonObject.optString("msg");
		mUserShareResultInfo.setMsg(msg);
	}

	public void parseUserUploadResultJson(JSONObject jsonObject, String mUrl) {
		// Any text other than "true", ignoring case, leaves the flag false.
		mUserUploadResult = Boolean.valueOf(jsonObject.optString("result"));
	}

	public void setHandler(HttpCallback httpCallback) {
		mHttpHandler = httpCallback;

	}
}
