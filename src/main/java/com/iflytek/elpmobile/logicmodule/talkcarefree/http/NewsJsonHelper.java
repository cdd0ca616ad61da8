/*
 * Turns news-list JSON replies into NewsInfo objects and installs them as a NewsGroup's list.
 * parseGroupJson expects resultcode "200" and builds a sectioned list, with a header item before
 * each non-empty section. userCenterGroupJson and userCenterReGroupJson expect "HTTP_200_OK" and
 * read user-center items that also carry a converted score and learn time. They either keep the
 * items in reply order or append them grouped by kind to a record list. Items pass through
 * per-kind lists held in fields, which each entry point resets with clear before parsing.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.http;

import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.MorningNewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NormalNewInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TopNewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TopicNewsInfo;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsJsonHelper 
{
	/**
	 * Returned on success by all three entry points, including the user-center ones whose reply
	 * uses RESULT_UC_CODE.
	 */
	private static final Integer RESULT_CODE = 200;
	/**
	 * Returned for unparsable JSON or an unexpected resultcode.
	 */
	private static final Integer RESULT_FAILED = 500;
	private static final String RESULT_UC_CODE = "HTTP_200_OK";
	/**
	 * Per-kind buckets filled by insertList and read when the group's list is built.
	 */
	private List mTopicList = new ArrayList();
	private List mMorningList = new ArrayList();
	private List mTopList = new ArrayList();
	private List mNormalList = new ArrayList();
	/**
	 * Filled by createUCReShowingList and by uCParseGroupSuccessJson respectively, and each is
	 * installed as the group's list.
	 */
	private List mRecordList = new ArrayList();
	private List mUCList = new ArrayList();
	
	private void clear() 
	{
		mTopicList.clear();
		mMorningList.clear();
		mTopList.clear();
		mNormalList.clear();
		
	}

	/**
	 * Orders the list as topics, morning, then top and normal together, each section led by a
	 * header item whose type tag marks it; empty sections get no header. Example: topics [a, b],
	 * no morning, top [c], normal [d] gives [topic header, a, b, top header, c, d].
	 */
	private NewsGroup createShowingList(NewsGroup newsGroup) {
	
		List list = new ArrayList();
 
		NewsInfo topicNewsInfo = new TopicNewsInfo();
		topicNewsInfo.setType("tag_topic");
		NewsInfo morningNewsInfo = new MorningNewsInfo();
		morningNewsInfo.setType("tag_morning");
		NewsInfo newsInfo = new TopNewsInfo();
		newsInfo.setType("tag_top");
		
		if (!mTopicList.isEmpty())
		{
			list.add(topicNewsInfo);
			list.addAll(mTopicList);
		}
		
		if (!mMorningList.isEmpty())
		{
			list.add(morningNewsInfo);
			list.addAll(mMorningList);
		}
		
		// Top and normal share one header, which appears if either list has entries.
		if (!mTopList.isEmpty() || !mNormalList.isEmpty())
		{
			list.add(newsInfo);
			list.addAll(mTopList);
			list.addAll(mNormalList);
		}
		
		newsGroup.setNewsList(list);
		
		return newsGroup;
	}
	
	//把各类新闻依次追加到记录列表
	private NewsGroup createUCReShowingList(NewsGroup newsGroup) {	
		
		// Appends by kind, not in reply order.
		mRecordList.addAll(mTopicList);
		mRecordList.addAll(mMorningList);
		mRecordList.addAll(mTopList);
		mRecordList.addAll(mNormalList);

		newsGroup.setNewsList(mRecordList);

		return newsGroup;
	}

	private NewsGroup createUCShowingList(NewsGroup newsGroup) {	
		newsGroup.setNewsList(mUCList);
		return newsGroup;
	}
	
	
	/**
	 * Fills the fields every kind shares; optString, optInt and optLong give "" or 0 for missing
	 * keys, so absent fields never throw. It also overwrites the type with the reply's raw type
	 * string.
	 */
	private NewsInfo getCommon(NewsInfo newsInfo, JSONObject objJson) {
		newsInfo.setNewsId(objJson.optLong("newsid"));
		newsInfo.setType(objJson.optString("type"));
 
		newsInfo.setTitle(objJson.optString("title"));
		newsInfo.setTranslate(objJson.optString("translate"));
 
		newsInfo.setMainImageNum(objJson.optInt("main_imgnum"));
		newsInfo.setDetailImageNum(objJson.optInt("detail_imgnum"));
		newsInfo.setDate(objJson.optString("date"));
		newsInfo.setSort(objJson.optInt("sort"));
 
		// Category is set only on headline items.
		if (newsInfo instanceof TopNewsInfo) 
		{
			TopNewsInfo topNewsInfo = (TopNewsInfo)newsInfo;
			topNewsInfo.setCategory(objJson.optString("category"));
		}
 
		// Always five slots, holding empty strings where an image key is missing.
		String[] imagePath = new String[5];
		imagePath[0] = objJson.optString("image1");
		imagePath[1] = objJson.optString("image2");
		imagePath[2] = objJson.optString("image3");
		imagePath[3] = objJson.optString("image4");
		imagePath[4] = objJson.optString("image5");
		newsInfo.setImagePath(imagePath);
 
		return newsInfo;
	}

	private void insertList(NewsInfo newsInfo) {
		// A kind other than these four adds nothing, since the switch has no default branch.
		switch (newsInfo.getNewsType()) {
		case TopicNews:
			 mTopicList.add(newsInfo);
			 break;
		case MorningNews:
			 mMorningList.add(newsInfo);
			 break;
		case TopNews:
			 mTopList.add(newsInfo);
			 break;
		case NormalNews:
			 mNormalList.add(newsInfo);
		}
	}
	
	private NewsInfo parseGroupItemJson(JSONObject objJson) {
		String type = objJson.optString("type");
		String isHeadlineNews = objJson.optString("isheadlinenews");
		NewsInfo newsInfo = parseGroupItemNewsType(type, isHeadlineNews);
		if (null == newsInfo) {
			return null;
		}
		newsInfo = getCommon(newsInfo, objJson);
 
		return newsInfo;
	}
	
	/**
	 * normal_news is split on isheadlinenews: "0" gives a normal item, "1" a headline item, and
	 * any other value null, so the item is dropped like an unknown type.
	 */
	private NewsInfo parseGroupItemNewsType(String type, String isHeadlineNews) {
		 NewsInfo newsInfo = null;
		 if (StringUtils.isEqual(type, "morning_buzz")) {
			 newsInfo = new MorningNewsInfo();
		 } else if (StringUtils.isEqual(type, "topic_news")) {
			 newsInfo = new TopicNewsInfo();
		 } else if (StringUtils.isEqual(type, "normal_news")) {
			 if (StringUtils.isEqual(isHeadlineNews, "0")) {
				 newsInfo = new NormalNewInfo();
			 } else if (StringUtils.isEqual(isHeadlineNews, "1")) {
				 newsInfo = new TopNewsInfo();
			 }
		 }
 
		 return newsInfo;
	}
	
	/**
	 * An empty result leaves the group untouched. A bad array or element returns early, before
	 * createShowingList, so elements already sorted into buckets are not installed.
	 */
	private NewsGroup parseGroupSuccessJson(String json, NewsGroup newsGroup) {
		 if (json.equals("")) {
			 return newsGroup;
		 }
 
		 JSONArray objJson;
		 try {
			 objJson = new JSONArray(json);
		 } catch (JSONException e1) {
			 e1.printStackTrace();
			 return newsGroup;
		 }
 
		 for (int i = 0; i < objJson.length(); i ++) {
			 try {
				 NewsInfo newsInfo = parseGroupItemJson(objJson.getJSONObject(i));
				 if (null != newsInfo) {
					 insertList(newsInfo);
				 }
			 } catch (JSONException e) {
				 e.printStackTrace();
				 return newsGroup;
			 }
		 }
		 newsGroup = createShowingList(newsGroup);
		 return newsGroup;
	}
	
	/**
	 * Returns 200 whenever resultcode is "200", even if the result array then fails to parse.
	 */
	public int parseGroupJson(String json, NewsGroup newsGroup) {
		 
		clear();
		int retCode = RESULT_FAILED;
		JSONObject rootJson;
		try {
			rootJson = new JSONObject(json);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return retCode;
		}
 
		// resultcode is compared as a string; optString turns a numeric 200 into "200", so that
		// matches too.
		String result = rootJson.optString("resultcode");
		if (result.equals(RESULT_CODE.toString())) {
			parseGroupSuccessJson(rootJson.optString("result"), newsGroup);
			retCode = RESULT_CODE;
		}
 
		return retCode;
	}
	
	/**
	 * Unlike the plain parse, there is no headline split, and items carry a score and learn time
	 * as well as the common fields.
	 */
	private NewsInfo parseUCGroupItemJson(JSONObject objJson) {
				String type = objJson.optString("type");		
				NewsInfo newsInfo = parseGroupItemNewsType(type);
		 
				if (null == newsInfo) {
					return null;
				}
						
				String score = objJson.optString("score");
				if(null != score && !score.equals(""))
				{
					//不超过5的分数按百分制换算
					float number = Float.parseFloat(objJson.optString("score"));
				    // Worked values: a negative score becomes "0"; 4.5 becomes 90 and 3.2 becomes
				    // 64; above 5 the value is truncated, so 87.6 becomes "87".
				    if (number < 0) 
					{
						score = "0";
					}					    
					else if (number <= 5)
					{
						int tmp = (int) (number * 20);
						score = Integer.toString(tmp);
					}
					else
					{
						score = Integer.toString((int)number);
					}
					newsInfo.setScord(score);
				}
				
				// createtime is set only when it is present and non-empty.
				String learnTime = objJson.optString("createtime");				
				if(null != learnTime && !learnTime.equals(""))
				{							
					newsInfo.setLearnTime(learnTime);		
				}
				
				newsInfo = getCommon(newsInfo, objJson);
		 
				return newsInfo;
			}

			/**
			 * Overload for user-center items: every normal_news becomes a plain normal item, and
			 * unknown types give null.
			 */
			private NewsInfo parseGroupItemNewsType(String type) {
			 NewsInfo newsInfo = null;
			 if (StringUtils.isEqual(type, "morning_buzz")) 
			 {
				 newsInfo = new MorningNewsInfo();
			 }
			 else if (StringUtils.isEqual(type, "topic_news")) 
			 {
				 newsInfo = new TopicNewsInfo();
			 } 
			 else if (StringUtils.isEqual(type, "normal_news"))
			 {
				 newsInfo = new NormalNewInfo();
			 }
		 
			 return newsInfo;
			}

			/**
			 * Keeps items in reply order; unknown types are skipped, and a JSON error ends the
			 * loop before the list is installed.
			 */
			private NewsGroup uCParseGroupSuccessJson(String json, NewsGroup newsGroup) {
			 if (json.equals("")) {
				 return newsGroup;
			 }
	 
			 JSONArray objJson;
			 try {
				 objJson = new JSONArray(json);
			 } catch (JSONException e1) {
				 e1.printStackTrace();
				 return newsGroup;
			 }
	 
			 for (int i = 0; i < objJson.length(); i ++) 
			 {
				 try 
				 {
					 NewsInfo newsInfo = parseUCGroupItemJson(objJson.getJSONObject(i));
					 if (null != newsInfo) 
					 {
						 mUCList.add(newsInfo);
					 }
				 } catch (JSONException e) 
				 {
					 e.printStackTrace();
					 return newsGroup;
				 }
			 }
			 newsGroup = createUCShowingList(newsGroup);
			 return newsGroup;
			}
			
			/**
			 * User-center replies signal success with the text HTTP_200_OK instead of 200, but the
			 * method still returns RESULT_CODE, so callers check one value.
			 */
			public int userCenterGroupJson(String json, NewsGroup newsGroup) {				 
				clear();
				int retCode = RESULT_FAILED;
				JSONObject rootJson;
				try 
				{
					rootJson = new JSONObject(json);
				} catch (JSONException e1) {
					e1.printStackTrace();
					return retCode;
				}
		 
				String result = rootJson.optString("resultcode");
				if (result.equals(RESULT_UC_CODE.toString())) 
				{
					uCParseGroupSuccessJson(rootJson.optString("result"), newsGroup);
					retCode = RESULT_CODE;
				}
		 
				return retCode;
			}
				
			
			/**
			 * Same loop as uCParseGroupSuccessJson, except that items go into the per-kind buckets
			 * and are appended grouped by kind.
			 */
			private NewsGroup uCReParseGroupSuccessJson(String json, NewsGroup newsGroup) {
				 if (json.equals("")) {
					 return newsGroup;
				 }
		 
				 JSONArray objJson;
				 try {
					 objJson = new JSONArray(json);
				 } catch (JSONException e1) {
					 e1.printStackTrace();
					 return newsGroup;
				 }
		 
				 for (int i = 0; i < objJson.length(); i ++) {
					 try 
					 {
						 NewsInfo newsInfo = parseUCGroupItemJson(objJson.getJSONObject(i));
						 
						 if (null != newsInfo) 
						 {
							 insertList(newsInfo);
						 }
					 } catch (JSONException e) {
						 e.printStackTrace();
						 return newsGroup;
					 }
				 }
				 newsGroup = createUCReShowingList(newsGroup);
				 return newsGroup;
			}
			
		/**
		 * Same result-code rule as userCenterGroupJson; it builds the grouped record list.
		 */
		public int userCenterReGroupJson(String json, NewsGroup newsGroup) {				 
				clear();
				int retCode = RESULT_FAILED;
				JSONObject rootJson;
				try 
				{
					rootJson = new JSONObject(json);
				} catch (JSONException e1) {
					e1.printStackTrace();
					return retCode;
				}
		 
				String result = rootJson.optString("resultcode");
				if (result.equals(RESULT_UC_CODE.toString())) 
				{
					uCReParseGroupSuccessJson(rootJson.optString("result"), newsGroup);
					retCode = RESULT_CODE;
				}
		 
				return retCode;
		}		
}
