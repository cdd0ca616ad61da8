/*
 * Exposes app-wide settings as static methods, most of which forward straight to
 * BaseGlobalVariables, so the values are shared with any other code that reads that class. onInit
 * writes the news URL, the user-center URL (taken from a string resource) and the application id
 * into that store, so getters read unset values until it has run. Two flags, whether an activity
 * is running and whether original-sound judging is on, live only in static fields here and both
 * start false.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.model;

import android.content.Context;
import android.content.res.Resources;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.utils.download.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;

/**
 * Static facade over BaseGlobalVariables plus two flags held only in this module.
 */
public class GlobalVariables {
	
	/**
	 * activity是否运行
	 */
	private static boolean s_ActivityIsRun = false;

	/**
	 * 用户是否在线
	 */
	public static boolean IsLogin(){
		// Logged in means the current session key is non-empty.
		if(StringUtils.isEmpty(UserSession.getInstance().getSessionKey())){
			return false;
		}
		return true;
	}
	
	public static String getApplicationId(){
		return BaseGlobalVariables.getApplicationId();
	}
	
	/**
	 * 获取数据库名称
	 */
	public static String getELPMobileDBFile(){
		return BaseGlobalVariables.getELPMobileDBFile();
	}
	
	/**
	 * 获取应用路径
	 */
	public static String getELPMobilePath(){
		return BaseGlobalVariables.getELPMobilePath();
	}
	
	/**
	 * 获取应用临时文件夹
	 */
	public static String getELPTempPath(){
		return BaseGlobalVariables.getELPTempPath();
	}
	
	/**
	 * 获取用户缓存数据库名称
	 */
	public static String getELPUserDBFile(){	
		return BaseGlobalVariables.getELPUserDBFile();
	}
	
	/**
	 * 获取用户头像缓存路径
	 */
	public static String getHeadPortraitPath(){
		return BaseGlobalVariables.getHeadPortraitPath();
	}
	
	/**
	 * 获取新闻请求Url
	 */
	public static String getNewsUrl(){
		return BaseGlobalVariables.getNewsUrl();
	}
	
	/**
	 * 是否是原声判题
	 */
	public static boolean getOriginalSound(){
		// Reads the module-local flag declared further down, which only setOriginalSound changes;
		// nothing here stores it in BaseGlobalVariables.
		return s_Original_Sound;
	}
	
	/**
	 * Raw文件夹路径
	 */
	public static String getResourcePath(){
		return BaseGlobalVariables.getResourcePath();
	}
	
	/**
	 * 获取资源文件字符串
	 */
	public static String getResourceString(int id) {
        // Returns an empty string, not an exception, when no context is available yet.
        Context context = NetworkUtils.getContext();
        if (context == null)
            return "";
        Resources res = context.getResources();
        // Resources.getString throws Resources.NotFoundException when the id has no string
        // resource, so only the missing-context case gets the empty-string fallback.
        return res.getString(id);
    }
	
	/**
	 * 获取接口后缀
	 */
	public static String getServiceExt(){
		return BaseGlobalVariables.getServiceExt();
	}
	
	/**
	 * 获取SourceId
	 */
	public static String getSourceId(){
		return BaseGlobalVariables.getSourceId();
	}
	
	/**
	 * 获取截图缓存路径
	 */
	public static String getThumbnailPath(){
		return BaseGlobalVariables.getThumbnailPath();
	}
	
	/**
	 * 获取用户中心路径
	 */
	public static String getUserCenterUrl(){
		return BaseGlobalVariables.getUserCenterUrl();
	}
	
	/**
	 * 获取用户性别
	 */
	public static String getUserSex(){
		return BaseGlobalVariables.getUserSex();
	}
	
	/**
	 * Reports only what setActivityIsRun last stored; nothing here sets the flag on its own.
	 */
	public static boolean isActivityIsRun() {
		return s_ActivityIsRun;
	}
	
	/**
	 * 初始化GlobalVariables
	 */
	public static void onInit(){
		// Unlike getResourceString, this does not check for a null context, so onInit must be
		// called only after NetworkUtils can supply one, or it throws NullPointerException.
		Resources res = NetworkUtils.getContext().getApplicationContext().getResources();
		BaseGlobalVariables.setNewsUrl("http://service.example:8010/news/");
		// The user-center URL comes from the string resource, so it can differ between resource
		// configurations.
		BaseGlobalVariables.setUserCenterUrl(res.getString(R.string.user_url));
		BaseGlobalVariables.setApplicationId(BaseGlobalVariables.APP_ID_TALK_CAREFREE);
	}
	
	public static void setActivityIsRun(boolean isRun) {
		s_ActivityIsRun = isRun;
	}
	
	/**
	 * 是否是原声判题
	 */
	private static boolean s_Original_Sound = false;
	
	public static void setOriginalSound(boolean value){
		s_Original_Sound = value;
	}
	
	/**
	 * 设置用户昵称
	 */
	public static void setUserName(String strName){
		BaseGlobalVariables.setUserName(strName);
	}
	
	/**
	 * 设置用户性别
	 */
	public static void setUserSex(String str){
		BaseGlobalVariables.setUserSex(str);
	}
}
