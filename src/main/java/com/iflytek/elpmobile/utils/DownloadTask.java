/*
 * Fetches one URL over HTTP into a temporary file next to the cache path. It renames that file
 * into place only when the byte count matches the server's Content-Length. Each chunk of up to 1
 * KB goes to the optional listener before it is written to disk. FileCache.getOrDownload creates
 * the task and runs it on a new thread; the url field, if set, takes priority over sourceUrl.
 */
package com.iflytek.elpmobile.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载线程.
 * 该线程维护一个监听器用于传递数据.
 */
class DownloadTask implements Runnable{	
	
	final FileCache owner;
	
	/**
	 * 远程文件的uri.
	 */
	URL url;
	/**
	 * 文件uri，用于创建url或唯一标记一个url.
	 */
	String sourceUrl;
	/**
	 * 监听器.
	 */
	private DownloadListener listener;
	/**
	 * Both are written by the download thread while run executes.
	 */
	int downloaded;
	int contentLength;
	/**
	 * 本地文件路径.
	 */
	String localPath;	
	
	/**
	 * 构造器.
	 * @param localPath 要维护的本地文件路径.
	 * @param url 文件uri.
	 * @param listener 根据url下载完成后的响应监听器.
	 */
	public DownloadTask( FileCache owner, String localPath, String url, DownloadListener listener )
	{
		this.owner = owner;
		this.sourceUrl = url;
		this.listener = listener;
		this.localPath = localPath;		
	}
	
	/**
	 * 下载文件并将结果传给监听器.
	 */
	@Override
	public void run() {
		// Written under a name of its own and renamed when complete, so the cache name never
		// stands for a partial file.
		File partFile = new File( localPath + ".part" + Thread.currentThread().getId() );
		// The thread id in the temporary name keeps two tasks writing the same path from sharing
		// one file; any failure below deletes it.
		try {
			URL realUrl = this.url;
			// When url is null, sourceUrl is parsed, and a malformed string lands in the catch.
			if( realUrl == null )
			{
				realUrl = new URL( this.sourceUrl );
			}
			URLConnection uc = realUrl.openConnection();
			// A non-HTTP scheme fails this cast, and the catch then removes the temporary file.
			HttpURLConnection con = (HttpURLConnection) uc;

			con.connect();
			
			InputStream in = uc.getInputStream();
			
			// This is -1 when the length is unknown, and downloaded, which starts at 0 and only
			// grows, never equals -1, so such downloads are discarded.
			this.contentLength = con.getContentLength();
			if( listener != null )
			{
				listener.onStart( localPath, this.contentLength );
			}
			
			FileOutputStream fos = new FileOutputStream(partFile);
			
			this.downloaded = 0;
			byte buf[] = new byte[1024];
			int got;
			
			while( (got = in.read(buf)) > 0 )
			{
				this.downloaded += got;
				
				if( listener != null )
				{
					listener.onProgress(this.downloaded);
					// buf is reused on the next read, so onData must copy any bytes it keeps
					// before returning.
					listener.onData(buf, 0, got);
				}
				
				fos.write(buf, 0, got);				
			}
			
			fos.close();
			in.close();
			
			if( this.downloaded != contentLength )
			{
				partFile.delete();
			}
			else
			{
				// Only after this rename does the cache path exist, which is what getOrDownload
				// checks.
				partFile.renameTo( new File( localPath ) );
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partial file on any failure, including a failed connect.
			partFile.delete();
		}
	}

}
