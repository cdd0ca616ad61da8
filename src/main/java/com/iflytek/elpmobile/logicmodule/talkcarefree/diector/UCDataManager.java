/*
 * Caches per-news user data in memory, keyed by news id, so callers can reuse recent results
 * instead of fetching them again. Comment, top-score, time-score, share, eval and favorite lists
 * are each held in a UserScoreGroup that carries its own update time. Most getters return null
 * when nothing is stored or the data is over five minutes old, which tells the caller to fetch
 * again and pass the result to the matching update method. Count info uses one timestamp for every
 * news id, and the local user's score is a single record backed by UserScoreHelper storage.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.diector;

import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.UserScoreHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TabDataInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UC中获取的数据控制类
 */
public class UCDataManager {

	/**
	 * Only exposed through getTabDataInfo; nothing in this class fills or resets it.
	 */
	private TabDataInfo mTabDataInfo = new TabDataInfo();//ID标签集合	
	/**
	 * One cached score record for the news id and user last read or written; getLocalUserInfo
	 * compares against it and copies it out with assign.
	 */
	private UserScoreInfo mLocalScoreInfo = new UserScoreInfo();
	/**
	 * Keys in these maps are long news ids autoboxed to Long, and lookups with a long argument box
	 * the same way, so they match.
	 */
	private Map mUserCountInfo = new HashMap(); //各个用户信息
	private Map mUserComment = new HashMap(); //评论列表
	private Map mTopScoreList = new HashMap();
	private Map mTimeScoreList = new HashMap();

	private Map mShareNewsList = new HashMap();
	private Map mEvalNewsList = new HashMap();
	private Map mFavoriteNewsList = new HashMap();
	/**
	 * Time of the last updateLocalUserCountInfo for any news id; it stays 0 until then, so
	 * needUpdate reports stale.
	 */
	private long mLastTime = 0;
	
	
	private void clearNewsInfo(Map map, long newsId)
	{
		map.remove(newsId);
	}
	
	/**
	 * Shared read path for the share, eval and favorite maps; returns null when nothing is stored
	 * or the group's needUpdate reports it as stale.
	 */
	private UserScoreGroup getNewInfos(Map map, long newsId)
	{
		UserScoreGroup group = (UserScoreGroup)map.get(newsId);
		if (null == group)
		{
			return null;
		}
		else if (group.needUpdate())
		{
			return null;
		}
		return group;
	}
	
	/**
	 * A null list is ignored and leaves any existing group and its timestamp untouched. An empty
	 * list is stored and counts as fresh, so the getter then returns a group with an empty list
	 * rather than null. An existing group is refilled in place.
	 */
	private void updateNewInfos(Map map, long newsId, List list)
	{
		if (null == list)
		{
			return;
		}
		
		UserScoreGroup group = (UserScoreGroup)map.get(newsId);
		if (null == group)
		{
			group = new UserScoreGroup();
			group.update(list);
			map.put(newsId, group);
		}
		else
		{
			group.update(list);
		}
		
	}
	
	
	public UserCountInfo getLocalUserCountInfo(long newsId, String userName)
	{
		UserCountInfo info = null;
		if(mUserCountInfo.containsKey(newsId))
		{
			info = (UserCountInfo)mUserCountInfo.get(newsId);
		}
		
		if (null == info)
		{
			return null;
		}
		// Freshness is judged by the single mLastTime, so updating the count for one news id makes
		// every other cached count look fresh again.
		if (needUpdate())
		{
			return null;
		}
		return info;
	}
			
	public UserScoreInfo getLocalUserInfo(long newsId, String userName) 
	{
		UserScoreInfo info = null;
		// A cache hit needs the same news id and a stored name that starts with userName; an empty
		// userName therefore matches any stored name for that news.
		if (mLocalScoreInfo.getNewsId() == newsId && mLocalScoreInfo.getUserName().startsWith(userName))
		{
			// Returns a copy, so callers cannot change the cached record.
			info = new UserScoreInfo();
			info.assign(this.mLocalScoreInfo);
		}
		else 
		{
			// On a miss the record is loaded from UserScoreHelper; a null result is returned as is
			// and the previous cached record stays.
			info = new UserScoreHelper().getUserScore(userName, newsId);			
			if (null != info)
			{
				mLocalScoreInfo.assign(info);
			}
		}

		return info;
	}
	
	public TabDataInfo getTabDataInfo() 
	{
		return mTabDataInfo;
	}
	
	public UserScoreGroup getTimeUserScores(long newsId)
	{		
		UserScoreGroup group = (UserScoreGroup)mTimeScoreList.get(newsId);
		if (null == group)
		{
			return null;
		}
		if (group.needUpdate())
		{
			return null;
		}
		
		return group;
	}
	
	
	/**
	 * Unlike the other getters, this returns whatever is stored without a freshness check.
	 */
	public UserScoreGroup getTopUserScores(long newsId)
	{
		UserScoreGroup group = (UserScoreGroup)mTopScoreList.get(newsId);
		return group;
	}

	public UserScoreGroup getUserComments(long newsId)
	{
		UserScoreGroup group = (UserScoreGroup)mUserComment.get(newsId);
		if (null == group)
		{
			return null;
		}
		if (group.needUpdate())
		{
			return null;
		}

		return group;
	}
		
	/**
	 * Empties four caches only; the share, eval and favorite lists, the local score record, tab
	 * data and mLastTime are kept.
	 */
	public void clear()
	{
		mUserCountInfo.clear();
		mUserComment.clear();
		mTopScoreList.clear();
		mTimeScoreList.clear();
	}
	
	public void clearEvalNewsInfo(long newsId)
	{
		this.clearNewsInfo(mEvalNewsList, newsId);
	}
	
	public void clearFavoriteNewsInfo(long newsId)
	{
		this.clearNewsInfo(mFavoriteNewsList, newsId);
	}
	
	public void clearShareNewsInfo(long newsId)
	{
		this.clearNewsInfo(mShareNewsList, newsId);
	}
	
	public void clearTimeUserScores(long newsId)
	{
		mTimeScoreList.remove(newsId);
	}

	public void clearUserComments(long newsId)
	{
		this.clearNewsInfo(mUserComment, newsId);
	}
	
	
	public UserScoreGroup getEvalNewsInfos(long newsId)
	{
		return getNewInfos(mEvalNewsList, newsId);
	}
	
	public UserScoreGroup getFavoriteNewsInfos(long newsId)
	{
		return this.getNewInfos(mFavoriteNewsList, newsId);
	}

	
	public UserScoreGroup getShareNewsInfos(long newsId)
	{
		return getNewInfos(mShareNewsList, newsId);
	}
	
	/**
	 * Five minutes is 300000 ms: data updated at time t still reads as fresh at t + 300000 and as
	 * stale at t + 300001.
	 */
	public boolean needUpdate() 
	{
		long millis = System.currentTimeMillis() - mLastTime;
		if (millis > 1000 * 60 * 5)
		{
			return true;
		}
		return false;
	}

	/**
	 * Updates the in-memory record first, then saves it with the salt through UserScoreHelper; a
	 * null userInfo does neither.
	 */
	public void setLocalUserInfo(UserScoreInfo userInfo, String salt)
	{
		if (null != userInfo)
		{
			mLocalScoreInfo.assign(userInfo);
			new UserScoreHelper().setUserScore(userInfo, salt);
		}
	}	
	public void updateEvalNewInfos(long newsId, List list)
	{
		updateNewInfos(mEvalNewsList, newsId, list);
	}
	
	public void updateFavoriteNewInfos(long newsId, List list)
	{
		updateNewInfos(mFavoriteNewsList, newsId, list);
	}
	
	public void updateLocalUserCountInfo(UserCountInfo info, long newsId) {		
		if (null != info)
		{
			this.mUserCountInfo.put(newsId, info);
			this.mLastTime = System.currentTimeMillis();
		}
	}
	
	public void updateShareNewInfos(long newsId, List list)
	{
		updateNewInfos(mShareNewsList, newsId, list);
	}
	
	/**
	 * Same create-or-refill rule as updateNewInfos; updateTopUserScores and updateUserComments
	 * below follow it for their maps.
	 */
	public void updateTimeUserScores(long newsId, List list)
	{
		if (null == list)
		{
			return;
		}
		
		UserScoreGroup group = (UserScoreGroup)mTimeScoreList.get(newsId);
		if (null == group)
		{
			group = new UserScoreGroup();
			group.update(list);
			mTimeScoreList.put(newsId, group);
		}
		else
		{
			group.update(list);
		}
	}
	
	
	
	public void updateTopUserScores(long newsId, List list) 
	{		
		if (null == list)
		{
			return;
		}
		
		UserScoreGroup group = (UserScoreGroup)mTopScoreList.get(newsId);
		if (null == group)
		{
			group = new UserScoreGroup();
			group.update(list);
			mTopScoreList.put(newsId, group);
		}
		else
		{
			group.update(list);
		}
	}
	
	public void updateUserComments(long newsId, List list)
	{
		if (null == list)
		{
			return;
		}
		
		UserScoreGroup group = (UserScoreGroup)mUserComment.get(newsId);
		if (null == group)
		{
			group = new UserScoreGroup();
			group.update(list);
			mUserComment.put(newsId, group);
		}
		else
		{
			group.update(list);
		}
	}
	
	/**
	 * Holds one list and the time it was last filled; as a non-static inner class, each instance
	 * belongs to a UCDataManager.
	 */
	public class UserScoreGroup {
		
		private List mList;
		private long mLastTime;
		
		public UserScoreGroup()
		{
			mList = new ArrayList();
			mLastTime = 0;
		}
		
		/**
		 * Returns a new ArrayList with the same elements, so adding or removing items on the
		 * result leaves the stored list unchanged.
		 */
		public List getList()
		{
			List list = new ArrayList(mList.size());
			list.addAll(mList);
			
			return list;
		}
		
		/**
		 * A new group has time 0, so it reads as stale until update is called.
		 */
		public boolean needUpdate()
		{		
			
			long millis = System.currentTimeMillis() - mLastTime;
			if (millis > 1000 * 60 * 5)
			{
				return true;
			}
			return false;
		}
		
		/**
		 * Replaces the contents instead of appending and restamps the time; the callers in this
		 * class drop null lists before calling.
		 */
		public void update(List list) 
		{
			mList.clear();
			mList.addAll(list);
			mLastTime = System.currentTimeMillis();
		}
	}
	
}
