/*
 * Holds app-wide settings as static state: server URLs, an application id, fixed release-date
 * parts, feature switches and the current user. Every path getter first calls onInit, which on its
 * first successful run takes the package name from the context kept by NetworkUtils and reads a
 * channel meta-data value into the source id. The getter then builds a folder under the SD card's
 * iflytek directory, creates it with mkdirs, and returns its absolute path with a trailing slash.
 * Token and nickname are not stored here but read from and written to the UserSession singleton.
 */
package com.iflytek.elpmobile.logicmodule.common.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;
import com.iflytek.elpmobile.utils.ActivityUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import java.io.File;

public class BaseGlobalVariables {

	/**
	 * 从"说着玩儿"开始第一天至今的日期信息
	 */
	public static DateInfo mCurrentDateInfo;

	/**
	 * 发布版本日期
	 */
	private static final int PUBLISH_YEAR = 2013, PUBLISH_MONTH = 9, PUBLISH_DAY = 20;

	// 加载数据模式
	public static final boolean OnlyDailySentence = false;

	/**
	 * isUnlimitDate:无限制日期使用，测试中常量 为false：
	 */
	public static final boolean isUnlimitDate = false;

	/**
	 * 句型学习开关 单词学习开关
	 */
	public static boolean isSentenceLearningEnable = true, isWordLearningEnable = true;
	/**
	 * Starts equal to APP_ID_TALK_CAREFREE; setApplicationId can replace it, and getApplicationId
	 * returns it as text.
	 */
	private static int sApp_ID = 2000;
	public static final int APP_ID_TALK_CAREFREE = 2000;

	private static String sUserUrl = "", sNewsUrl = "";

	public static String getUserCenterUrl() {
		return sUserUrl;
	}

	public static void setUserCenterUrl(String userUrl) {
		sUserUrl = userUrl;
	}

	public static String getNewsUrl() {
		return sNewsUrl;
	}

	public static void setNewsUrl(String newsUrl) {
		sNewsUrl = newsUrl;
	}

	public static int getPublishDay() {
		return PUBLISH_DAY;
	}

	public static int getPublishMonth() {
		return PUBLISH_MONTH;
	}

	public static int getPublishYear() {
		return PUBLISH_YEAR;
	}

	public static String getApplicationId() {
		// Formats the int as plain decimal text, so the default 2000 yields "2000".
		return String.format("%d", sApp_ID);
	}

	public static String getServiceExt() {
		return "";
	}

	public static void setApplicationId(int app_id) {
		sApp_ID = app_id;
	}

	/******************
	 * 获取整体文件路径
	 ******************/

	private static String sPacketName = "";

	/**
	 * 资源文件一级目录根路径
	 * 
	 * @return
	 */
	public static String getELPMobilePath() {
		onInit();
		// If onInit found no context, sPacketName is still empty and the package segment of this
		// path is blank.
		File file = new File(ActivityUtils.getSdcardPath() + "/iflytek/" + sPacketName + "/");
		file.mkdirs();
		// The trailing slash lets callers append a file name directly, as in getResourcePath() +
		// name.
		return file.getAbsolutePath() + "/";
	}

	/**
	 * 资源文件路径
	 * 
	 * @return
	 */
	public static String getResourcePath() {
		onInit();
		File file = new File(ActivityUtils.getSdcardPath() + "/iflytek/" + sPacketName + "/resources/");
		file.mkdirs();
		return file.getAbsolutePath() + "/";
	}

	/**
	 * 临时文件路径
	 * 
	 * @return
	 */
	public static String getELPTempPath() {
		onInit();
		File file = new File(ActivityUtils.getSdcardPath() + "/iflytek/" + sPacketName + "/temp/");
		file.mkdirs();
		return file.getAbsolutePath() + "/";
	}

	public static String getELPUserDBFile() {
		onInit();
		// Uses a fixed folder name instead of sPacketName, so this location does not depend on the
		// running package.
		File file = new File(ActivityUtils.getSdcardPath() + "/iflytek/" + "com.iflytek.elpmobile.logicmodule.user" + "/db/");
		file.mkdirs();
		// Only the db folder is created; the returned path names the database file inside it.
		return file.getAbsolutePath() + "/" + "ELPUser.db3";
	}

	/**
	 * 头像路径
	 * 
	 * @return
	 */
	public static String getHeadPortraitPath() {
		onInit();
		File file = new File(ActivityUtils.getSdcardPath() + "/iflytek/" + "com.iflytek.elpmobile.logicmodule.user"
				+ "/headportrait/");
		file.mkdirs();
		return file.getAbsolutePath() + "/";
	}

	/**
	 * 缩略图路径
	 * 
	 * @return
	 */
	public static String getThumbnailPath() {
		onInit();
		File file = new File(ActivityUtils.getSdcardPath() + "/iflytek/" + sPacketName + "/thumbnails/");
		file.mkdirs();
		return file.getAbsolutePath() + "/";
	}

	/**
	 * ELPMobile数据库名
	 * 
	 * @return
	 */
	public static String getELPMobileDBFile() {
		onInit();
		File file = new File(ActivityUtils.getSdcardPath() + "/iflytek/" + sPacketName + "/db/");
		file.mkdirs();
		return file.getAbsolutePath() + "/" + "ELPMobile.db3";
	}

	private static String s_Token = "";

	/**
	 * The token lives in UserSession as its session key; the s_Token field above is not read here.
	 */
	public static String getToken() {
		return UserSession.getInstance().getSessionKey();
	}

	public static void setToken(String token) {
		UserSession.getInstance().setSessionKey(token);
	}

	private static String s_SrcId = "iflytek";

	/**
	 * Only onInit replaces the default "iflytek", so this value reflects the channel meta-data
	 * only after some path getter has run.
	 */
	public static String getSourceId() {
		return s_SrcId;
	}

	private static void onInit() {
		// Runs only while the package name is empty and a context is available; once the name is
		// set, later calls skip all of this.
		if (StringUtils.isEmpty((CharSequence) sPacketName) && NetworkUtils.getContext() != null) {
			// The name is stored before the meta-data lookup, so a failed or missing lookup below
			// is not retried on later calls.
			sPacketName = NetworkUtils.getContext().getPackageName();
			String pkgName = NetworkUtils.getContext().getPackageName();
			ApplicationInfo info;
			try {
				PackageManager packageManager = NetworkUtils.getContext().getPackageManager();
				info = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
				if (info == null || null == info.metaData) {
					return;
				}
				Object obj = info.metaData.get("BaiduMobAd_CHANNEL");
				if (obj != null) {
					// Single quotes are stripped from the meta-data text before it becomes the
					// source id.
					s_SrcId = obj.toString().replaceAll("'", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static UserInfo s_UserInfor = null;

	public static UserInfo getUserInfor() {
		return s_UserInfor;
	}

	public static void setUserInfor(UserInfo userInfor) {
		s_UserInfor = userInfor;
	}

	public static String getUserName() {
		// Returns null when no UserInfo has been set.
		return s_UserInfor != null ? s_UserInfor.getUserName() : null;
	}

	public static void setUserName(String name) {
		if (s_UserInfor != null) {
			s_UserInfor.setUserName(name);
		}
	}

	public static String getUserSex() {
		return UserSession.getInstance().getNickName();
	}

	public static void setUserSex(String nickName) {
		UserSession.getInstance().setNickName(nickName);
	}

}
