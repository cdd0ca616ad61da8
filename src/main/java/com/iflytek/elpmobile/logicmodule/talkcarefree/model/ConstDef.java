/*
 * Collects shared int codes and string keys as static final fields. There is no state and no
 * method, so other classes read these values directly and compare against them. Every int here is
 * distinct, so any of them can share one switch. They are grouped by thousands: the 1000s for the
 * three news types, the 2000s for calendar and user-data requests, the 3000s for share, result and
 * collect codes, the 4000s for UI messages, the 5000s for personal-data change notices, and 6001
 * alone for the time-period change.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

public class ConstDef {
	
	public final static int TALK_SHOW_TYPE = 1000;
	public final static int MORNING_BUZZ_TYPE = 1001;
	public final static int TOP_NEWS_TYPE = 1002;
	
	public final static int USER_SHARE_POST_SET = 3000;		// 用户在新闻页面中分享结果
	
	public final static String News_Title = "news_title";
	public final static String News_Id = "news_id";
	
	public final static int CALENDAR_OUT_ANIMATION = 2000;
	public final static int NEWS_CALENDAR_DATE = 2001;
	
	/**
	 * Result codes 3001–3004 lie between the share code 3000 and the collect codes 3005–3007, so a
	 * range test over the 3000s mixes outcomes with actions.
	 */
	public final static int RESULT_FORMAT_ERROR = 3001;
	public final static int RESULT_OK = 3002;
	public final static int RESULT_FAILED = 3003;
	public final static int RESULT_ERROR = 3004;
	
	public final static int USER_COLLECT_POST_SET = 3005;			// 添加收藏
	public final static int USER_CANCEL_COLLECT_POST_SET = 3006;	// 取消收藏
	
	public final static int USER_HAS_COLLECT_GET_SET = 3007;		// 查询排行榜是否收藏 
	
	public final static int USER_CENTER_NUMBER_CHANGED = 5005;		// 个人中心数量改变
	
	public final static int USER_COUNTS = 2011;
	public final static int USER_COMMENTS_GET = 2012;
	public final static int USER_COMMENTS_POST = 2013;
	
	public final static int USER_RECORDING = 2014;
	public final static int USER_TOP = 2015;
	
	public final static int USER_UPLOAD = 2016;
	public final static int USER_UPLOAD_REFRESH = 2017;
	
	public final static int INIT_DATA = 2018;
	public final static int ADD_DATA = 2019;
	
	public final static int USER_INFO_CHANGED = 5001;				// 个人信息修改
	public final static int USER_RECORD_CHANGED = 5002;				// 录音数量改变
	public final static int USER_SHARE_CHANGED = 5003;				// 分享数量改变 
	public final static int USER_COLLECTION_CHANGED = 5004;			// 收藏数量改变

	public final static int MSG_REFRESH_TOTAL_SCORE = 4001;			// 刷新总积分
	public final static int MSG_CHECKED_CHANGED = 4002;				// 底部按钮状态改变
	public final static int MSG_RETURN_HOME = 4003;					// 返回首页 
	public final static int MSG_CHECKED_SETTING = 4004;				// 刷新设置页面
	
	public final static int MSG_TIMEQUANTUM_CHANGED = 6001;			// 时间段改变
	
	public final static String INI_APP_USED = "app_used";
	
}
