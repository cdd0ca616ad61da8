/*
 * States that DownloadRegistry stores per app. Download_Unkown is what the registry reports for an
 * app with no entry.
 */
package com.iflytek.elpmobile.app.apk_3rd.download;

/**
 * @name DownloadState.java
 * @description 下载应用状态枚举
 */
public enum DownloadState {
	Download_Unkown, Download_Pending, Download_Cancal, Downloading, Downloaded, Setuping, Setup;
}
