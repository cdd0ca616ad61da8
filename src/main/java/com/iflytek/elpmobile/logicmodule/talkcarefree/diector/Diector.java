/*
 * Holds one process-wide set of managers for the news feature and forwards callers to them: dates
 * to DateManager, news lists to NewsManager and per-user data to UCDataManager, plus a
 * PcmFileCache and an opened TablesAdapter. getInstance builds and initialises the instance on
 * first use; reset replaces it with a freshly initialised one. It also builds user-specific
 * record, share and collection URLs from the news base URL and the session user name. It keeps the
 * latest of each so NewsGroup can hand it back on a cache hit.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.diector;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.engines.aiet.impl.PcmFileCache;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.TablesAdapter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.UserSettingHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TabDataInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import java.util.List;

public class Diector {
	
	private static Diector sDiector = null;

	public static Diector getInstance() {

		// init runs only when no instance exists yet, so later calls return the same managers and
		// caches.
		if (sDiector == null) {
			sDiector = new Diector();
			sDiector.init();
		}
		return sDiector;
	}
	
	/**
	 * Builds a new instance unconditionally; anything still holding the previous instance or its
	 * managers keeps using those.
	 */
	public static void reset() {
		sDiector = new Diector();
		sDiector.init();
	}
	
	private DateManager mDateManager = null;
	private NewsManager mNewsManager = null;
	private TablesAdapter mResAdapter = null;
	private UCDataManager mUCDataManager = null;
	private PcmFileCache mPcmFileCache = null;
	
	private String mRecordUrl = null;
	private String mShareUrl = null;

	private String mCollectionUrl = null;
	private boolean mHasLoadData = false;
	
	private void init() {
		mDateManager = new DateManager();
		mNewsManager = new NewsManager();
		mUCDataManager = new UCDataManager();
		mPcmFileCache = new PcmFileCache();
		
		// The database adapter is opened before the PCM cache loads, and the cache path is set
		// before loadCache reads from it.
		upgradeDB();
		mPcmFileCache.setPath(BaseGlobalVariables.getELPTempPath());
		mPcmFileCache.loadCache();
	}
	

    private void upgradeDB() {
		// Opens the adapter only on the first call for this instance, so a repeated call does not
		// reopen it.
		if (mResAdapter == null) {
			mResAdapter = new TablesAdapter(NetworkUtils.getContext());
			mResAdapter.open();
		}
    }
	
	/**
	 * The clear, get and update methods below forward straight to UCDataManager, keyed by the user
	 * id.
	 */
	public void clearEvalNewsInfo(long uid) {
		mUCDataManager.clearEvalNewsInfo(uid);
	}

	public void clearFavoriteNewsInfo(long uid) {
		mUCDataManager.clearFavoriteNewsInfo(uid);
	}

	public void clearShareNewsInfo(long uid) {
		mUCDataManager.clearShareNewsInfo(uid);
	}
	
	public void clearTimeUserScores(long uid) {
		mUCDataManager.clearTimeUserScores(uid);
	}

	public void clearUserComments(long uid) {
		mUCDataManager.clearUserComments(uid);
	}
	
	public String getCollectionUrl() {
		return mCollectionUrl;
	}
	
	public DateManager getDateManager() {
		return mDateManager;
	}
	
	public UCDataManager.UserScoreGroup getEvalNewsInfos(long uid) {
		return mUCDataManager.getEvalNewsInfos(uid);
	}
	
	public UCDataManager.UserScoreGroup getFavoriteNewsInfos(long uid) {
		return mUCDataManager.getFavoriteNewsInfos(uid);
	}
	
	public UserCountInfo getLocalUserCountInfo(long uid,String userName) {
		return mUCDataManager.getLocalUserCountInfo(uid,userName);
	}
	
	public UserScoreInfo getLocalUserInfo(long uid,String userName) {
		return mUCDataManager.getLocalUserInfo(uid,userName);
	}
	
	public PcmFileCache getPcmFileCache() {
		return mPcmFileCache;
	}
	
	public String getRecordUrl() {
		return mRecordUrl;
	}
	
	public UCDataManager.UserScoreGroup getShareNewsInfos(long uid) {
		return mUCDataManager.getShareNewsInfos(uid);
	}
	
	public String getShareUrl() {
		return mShareUrl;
	}
	
	public TabDataInfo getTabDataInfo() {
		return mUCDataManager.getTabDataInfo();
	}
	
	public UCDataManager.UserScoreGroup getTimeUserScores(long uid) {
		return mUCDataManager.getTimeUserScores(uid);
	}
	
	public UCDataManager.UserScoreGroup getTopUserScores(long uid) {
		return mUCDataManager.getTopUserScores(uid);
	}
	
	public String getUCTabUrl() {
		// Built on each call from the current session user name, so it follows a change of user
		// without a setter; unlike the stored URLs it carries no from parameter.
		return String.format(GlobalVariables.getNewsUrl()
				+ "user/user.php?action=get_record&email=%s",
				UserSession.getInstance().getUserName());
	}
	
	public UCDataManager.UserScoreGroup getUserComments(long uid) {
		return mUCDataManager.getUserComments(uid);
	}
	
	public boolean hasLoadData() {
		return this.mHasLoadData;
	}
	
	public void loadCollectionNewsList(HttpCallback callback) {
		mNewsManager.loadCollectionNewsList(callback);
	}
	
	public void loadDataContext() {
		// Preferences.init runs with the package name only once per instance; an instance created
		// by reset starts with the flag false and runs it again.
		if (!hasLoadData()) {
			Preferences.init(NetworkUtils.getContext().getPackageName());
			mHasLoadData = true;
		}
	}

	public void loadDataFromDB() {
		UserSettingHelper settingHelper = new UserSettingHelper();
		// Copies the stored initial follow type into GlobalVariables as the original-sound
		// setting.
		GlobalVariables.setOriginalSound(settingHelper.getInitalFollwType());
	}

	public boolean loadNewsDetail(NewsInfo newsInfo) {
		return mNewsManager.loadNewsDetail(newsInfo);
	}

	/**
	 * The load methods start work through NewsManager and answer through the callback. The query
	 * methods only read groups NewsManager already holds and return null when none matches.
	 */
	public void loadNewsList(String date, HttpCallback callback) {
		mNewsManager.loadNewsList(date, callback);
	}
	
	public void loadRecordNewsList(HttpCallback callback) {
		mNewsManager.loadRecordNewsList(callback);
	}
	
	public void loadShareNewsList(HttpCallback callback) {
		mNewsManager.loadShareNewsList(callback);
	}
	
	public NewsGroup queryCollectionNewsList() {
		return mNewsManager.queryCollectionNewsGroup();
	}

	public NewsGroup queryNewsList(String date) {
		return mNewsManager.queryNewsGroup(date);
	}

	public NewsGroup queryReNewsList() {
		return mNewsManager.queryReNewsGroup();
	}

	public NewsGroup queryShNewsList() {
		return mNewsManager.queryShNewsGroup();
	}
	
	public NewsGroup recordQueryNewsList() {
		return null;
	}
	
	/**
	 * The int type is rendered by the second %s in decimal; type 2 for user u gives
	 * "...email=u&from=2".
	 */
	public void setCollectionUrl(int type) {
		String eml = UserSession.getInstance().getUserName();
		
		mCollectionUrl = GlobalVariables.getNewsUrl()
				+ "user/user.php?action=get_favorite&email=%s&from=%s";
		// Stays null until this setter runs; NewsGroup.getCollectionNews passes it to the callback
		// when its list is still fresh.
		mCollectionUrl = String.format(mCollectionUrl, eml, type);
	}
	
	public void setLocalUserInfo(UserScoreInfo info,String userName) {
		mUCDataManager.setLocalUserInfo(info,userName);
	}
	
	public void setRecordUrl(int type) {
		mRecordUrl = GlobalVariables.getNewsUrl()
				+ "user/user.php?action=get_record&email=%s&from=%s";
		String eml = UserSession.getInstance().getUserName();
		// Same scheme as setCollectionUrl with action get_record; NewsGroup.getRecordNews returns
		// this value on a fresh cache hit.
		mRecordUrl = String.format(mRecordUrl, eml, type);
	}
	
	public void setShareUrl(int type) {
		String eml = UserSession.getInstance().getUserName();
		mShareUrl = GlobalVariables.getNewsUrl()
				+ "user/user.php?action=get_share&email=%s&from=%s";
		// Same scheme with action get_share, read back by NewsGroup.getShareNews.
		mShareUrl = String.format(mShareUrl, eml, type);
	}
	
	public void updateEvalNewInfos(long uid,List newsInfos) {
		mUCDataManager.updateEvalNewInfos(uid, newsInfos);
	}
	
	public void updateFavoriteNewInfos(long uid,List newsInfos) {
		mUCDataManager.updateFavoriteNewInfos(uid, newsInfos);
	}
	
	public void updateLocalUserCountInfo(UserCountInfo data,long uid) {
		mUCDataManager.updateLocalUserCountInfo(data, uid);
	}
	
	public void updateShareNewInfos(long uid,List newsInfos) {
		mUCDataManager.updateShareNewInfos(uid, newsInfos);
	}
	
	public void updateTimeUserScores(long uid,List userScoreInfo) {
		mUCDataManager.updateTimeUserScores(uid, userScoreInfo);
	}
	
	public void updateTopUserScores(long uid,List userScoreInfo) {
		mUCDataManager.updateTopUserScores(uid, userScoreInfo);
	}
	
	public void updateUserComments(long uid,List userScoreInfo) {
		mUCDataManager.updateUserComments(uid, userScoreInfo);
	}
}
