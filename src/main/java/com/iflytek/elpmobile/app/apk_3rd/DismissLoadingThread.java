/*
 * Background thread that waits ten seconds and then closes the page's loading dialog, even when
 * the sleep is interrupted.
 */
package com.iflytek.elpmobile.app.apk_3rd;

class DismissLoadingThread extends Thread {

	final AppListPage page;

	DismissLoadingThread(AppListPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(10 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 如果diaolog存在销毁
			page.dismissLoading();
		}
	}
}
