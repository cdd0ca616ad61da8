/*
 * DownloadTask calls these on its download thread: onStart once, then onProgress and onData for
 * each chunk.
 */
package com.iflytek.elpmobile.utils;

/**
 * 异步下载的文件数据回调接口.
 * 在此方法中接收原始数据buffer，应该只作为缓存使用，不能执行很重的任务让
 * 操作阻塞.
 */
public interface DownloadListener {
	
	public void onStart(String filename, int size);
	public void onProgress(int progress);
	public void onData( byte[] data, int offset, int length );
}
