/*
 * Caches news groups in memory: up to MAX_CACHE_SIZE dated groups, and one group each for
 * recorded, shared and collected news. Each load method looks up or creates a group and stores it
 * before starting its load, so queries find it from then on. The group then chooses between a
 * cached URL and a network request. When the dated cache is full, changeNews evicts the group
 * whose date lies farthest from the new one.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.diector;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsManager {

	public static final int MAX_CACHE_SIZE = 9;

	private String mShowDate = "";
	private List mNewsGroupList = null;
	private List mReNewsGroupsList = null;
	private List mShNewsGroupsList = null;
	private List mCollectionNewsGroupsList = null;

	public NewsManager() {
		mNewsGroupList = new ArrayList();
		mReNewsGroupsList = new ArrayList();
		mShNewsGroupsList = new ArrayList();
		mCollectionNewsGroupsList = new ArrayList();
	}
	
	private void changeNews(NewsGroup group) {
		// Length 9 matches MAX_CACHE_SIZE; this runs only when the list holds exactly that many
		// groups.
		int[] distances = new int[9];
		int size = mNewsGroupList.size();
		for (int i = 0; i < size; i++) {
			NewsGroup map = (NewsGroup) mNewsGroupList.get(i);
			distances[i] = Math.abs(NewsGroup.getDistance(group.getNewsDate(),
					map.getNewsDate()));
		}
		int max = NewsGroup.indexOfMax(distances);
		mNewsGroupList.remove(max);
		// With nine groups and the farthest at index 2, that group is removed and the new one goes
		// to index 9 - 1 - 2 = 6 of the remaining eight.
		mNewsGroupList.add(size - 1 - max, group);
	}
	
	private void insertCollectionNews(NewsGroup newsGroup) {
		// Holds at most one group; each collection load discards the previous one.
		mCollectionNewsGroupsList.clear();
		mCollectionNewsGroupsList.add(newsGroup);
	}
	
	private void insertNews(NewsGroup newsGroup) {
		if (isDeleteCache()) {
			changeNews(newsGroup);
		} else {
			mNewsGroupList.add(newsGroup);
		}
	}
	
	/**
	 * 插入上传录音新闻
	 */
	private void insertReNews(NewsGroup newsGroup) {
		mReNewsGroupsList.clear();
		mReNewsGroupsList.add(newsGroup);
	}
	
	/**
	 * 插入分享新闻
	 */
	private void insertShNews(NewsGroup newsGroup) {
		mShNewsGroupsList.clear();
		mShNewsGroupsList.add(newsGroup);
	}
	
	private boolean isDeleteCache() {
		// True only at exactly MAX_CACHE_SIZE, which makes insertNews replace a group instead of
		// appending.
		return mNewsGroupList.size() == MAX_CACHE_SIZE;
	}

	public List getNewsGroupList() {
		return mNewsGroupList;
	}
	
	public String getShowDate() {
		return mShowDate;
	}
	
	public void loadCollectionNewsList(HttpCallback callback) {
		NewsGroup group = new NewsGroup();
		insertCollectionNews(group);
		group.getCollectionNews(callback);
	}
	
	public boolean loadNewsDetail(NewsInfo newsInfo) {
		return false;
	}
	
	public void loadNewsList(String newsDate, HttpCallback callback) {
		NewsGroup newsGroup = queryNewsGroup(newsDate);
		// A group found for the date but still empty is refreshed in place rather than replaced.
		if (newsGroup == null || newsGroup.isEmpty()) {
			if (newsGroup == null) {
				newsGroup = new NewsGroup(newsDate);
				insertNews(newsGroup);
			}
			newsGroup.refresh(callback);
		} else {
			// A non-empty cached group answers at once with its URL, with no freshness check.
			callback.onSuccess(newsGroup.getUrl());
		}
	}

	/**
	 * 获取上传录音新闻列表
	 */
	public void loadRecordNewsList(HttpCallback callback) {
		NewsGroup newsGroup = new NewsGroup();
		insertReNews(newsGroup);
		newsGroup.getRecordNews(callback);
	}
	
	public void loadShareNewsList(HttpCallback callback) {
		NewsGroup newsGroup = new NewsGroup();
		insertShNews(newsGroup);
		newsGroup.getShareNews(callback);
	}
	
	/**
	 * 查询收藏新闻
	 */
	public NewsGroup queryCollectionNewsGroup() {
		Iterator iterator = mCollectionNewsGroupsList.iterator();
		while (iterator.hasNext()) {
			NewsGroup newsGroup = (NewsGroup) iterator.next();
			// Returns the single stored group, or null before the first collection load.
			return newsGroup;
		}
		return null;
	}
	
	public NewsGroup queryNewsGroup(String newsDate) {
		Iterator iterator = mNewsGroupList.iterator();
		while (iterator.hasNext()) {
			NewsGroup newsGroup = (NewsGroup) iterator.next();
			// Prefix match in list order, so a shorter key such as a year and month matches the
			// first group on any day of it.
			if (newsGroup.getNewsDateStr().startsWith(newsDate))
				return newsGroup;
		}
		return null;
	}

	/**
	 * 查询上传录音新闻
	 */
	public NewsGroup queryReNewsGroup() {
		Iterator iterator = mReNewsGroupsList.iterator();
		while (iterator.hasNext()) {
			NewsGroup newsGroup = (NewsGroup) iterator.next();
			return newsGroup;
		}
		return null;
	}
	
	/**
	 * 查询分享新闻
	 */
	public NewsGroup queryShNewsGroup() {
		Iterator iterator = mShNewsGroupsList.iterator();
		while (iterator.hasNext()) {
			NewsGroup newsGroup = (NewsGroup) iterator.next();
			return newsGroup;
		}
		return null;
	}
	
	public void setShowDate(String showDate) {
		mShowDate = showDate;
	}
}
