/*
 * Background timer that clears the owner's toastEnabled flag for ten seconds, then restores it in
 * finally even when the sleep is interrupted.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

class ConnectTimeoutThread extends Thread {

	final ApkDownloader owner;

	ConnectTimeoutThread(final ApkDownloader service) {
		super();
		owner = service;
	}

	@Override
	public void run() {
		try {
			owner.toastEnabled = false;
			sleep(10000L);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			owner.toastEnabled = true;
		}

	}
}
