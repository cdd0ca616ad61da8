package com.umeng.update;

/**
 * Stands in for the Umeng update SDK's listener: told the result of a check by
 * {@link UmengUpdateAgent}: 0 an update, 1 none, 2 not on Wi-Fi, 3 time-out.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
