/*
 * Keeps a local cache of downloaded files on external storage, mapping each source URL to a
 * generated file name stored in the "FileDownloader" SharedPreferences. getOrDownload returns the
 * cached path when that file exists. Otherwise it starts a DownloadTask thread and returns null,
 * so callers must retry later or consume listener data. Names come from a counter kept in the same
 * preferences, and clearCache wipes both the mapping and the directory. Size helpers report cache
 * usage for display.
 */
package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件下载模块，支持本地缓存功能.
 * 下载文件时，如果本地已有缓存则直接返回，否则异步下载到本地，并可
 * 实时获取下载进度；下载完成后，再从本地返回。
 */
public class FileCache {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static FileCache instance;
	
	private FileCache()
	{}
	
	public static FileCache getInstance()
	{
		if( instance == null )
		{
			instance = new FileCache();
		}
		return instance;
	}
	
	/**
	 * 格式化文件大小
	 * @return size B, K, M, or G;
	 */
	public static String formatSize( long size ){
		
		// Always two decimals with 1024-based units; for example, 1536 formats as "1.50K".
		DecimalFormat df = new DecimalFormat("0.00");
		
		if( size < 1024 )
		{
			return df.format((double) size ) + "B";
		}		
		else if( size < 1024*1024 )
		{
			return df.format((double) size/1024 ) + "K";			
		}
		else if( size < 1024*1024*1024 )
		{
			return df.format((double) size/(1024*1024) ) + "M";
		}
		else
		{
			return df.format((double) size/(1024*1024*1024) ) + "G";
		}
	}

    /**
     * 清除缓存
     */
    public static void clearCache(Context context){
        // Clearing the preferences drops every URL mapping and the counter, so later names start
        // again from FileDownloader1.
        SharedPreferences sp = context.getSharedPreferences("FileDownloader", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
        deleteRecursive(new File(getCacheDir(context)));
    }
	
	/**
	 * Deletes files directly and empties directories depth-first before removing them; a path that
	 * does not exist is left alone.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if( fileOrDirectory.isFile() ){
			fileOrDirectory.delete();
		}
		else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			// listFiles gives null when a directory cannot be listed, and an empty array when it
			// has no entries; either way only the directory itself is deleted.
			if (files == null || files.length == 0) {
				fileOrDirectory.delete();
				return;
			}
			for (File child : files)
				deleteRecursive(child);
			
			fileOrDirectory.delete();
		}
	}
	
	/**
	   * 取得文件夹(目录)的大小
	   * @param dir 文件目录
	   * @return 文件夹大小 单位:字节
	   */
	  public static long getDirectorySize(File dir){
	    long dirSize = 0;
	    // An unlistable directory makes listFiles return null and this loop throw; getCacheSize
	    // catches that and reports "0".
	    File []files = dir.listFiles();
	    for(int i = 0; i < files.length; i++)
	    {
	      if(files[i].isDirectory())
	      {
	        //递归获取子目录大小
	        dirSize =  dirSize + getDirectorySize(files[i]);
	      }
	      else
	      {
	        //累加文件大小
	        dirSize = dirSize + files[i].length();
	      }
	      
	    }
	    return dirSize;
	  }
	  
	  /**
	   * 计算缓存大小
	   */
	  public static String getCacheSize(Context context){
		  // Stays "0" if measuring or formatting throws.
		  String size = "0";
		  try {
			long fileSize  = getDirectorySize(new File(getCacheDir(context)));			
			size = formatSize(fileSize);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
		  return size;		 
	  }
	
	/**
	 * Returns the stored name for the URL; on first sight it assigns the next counter value and
	 * keeps the URL's extension. For example, ".../song.wav" with a counter of 4 becomes
	 * FileDownloader5.wav, and a last segment without a dot past position 0 gets ".mp3".
	 */
	private String getLocalFileName(Context context, String uri){
		
		SharedPreferences sp = context.getSharedPreferences("FileDownloader", Context.MODE_PRIVATE);
		String localFileName = sp.getString(uri, null);
		if( localFileName == null ){
			
			int index = sp.getInt("CacheFileIndex", 0) + 1;
			
			SharedPreferences.Editor editor = sp.edit();
			
			editor.putInt("CacheFileIndex", index);
			editor.commit();
			
			String lastSegment = Uri.parse(uri).getLastPathSegment();
			int pos = lastSegment == null ? -1 : lastSegment.lastIndexOf( '.');
            localFileName = "FileDownloader" + index + (pos>0?lastSegment.substring(pos):".mp3");
			
			editor.putString(uri, localFileName);
			editor.commit();
			
			String cacheLocalFileName = getCacheDir(context) + File.separator + localFileName;			
			File cache = new File( cacheLocalFileName );
			// Deletes any file already under the new name so it is not returned as this URL's
			// content.
			if( cache.exists() )
			{
				cache.delete();
			}			
		}
		
		return localFileName;
	}
	
	/**
	 * Builds the path and creates the directories on every call, so callers can write into it at
	 * once.
	 */
	private static String getCacheDir(Context context){
		String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "iflytek" + File.separator
				+ context.getPackageName() + File.separator + "DownloadFileCache";
		
		File cacheDir = new File(path);
		if( !cacheDir.exists() ){
			cacheDir.mkdirs();
		}
		
		return path;
	}
	
	/**
	 * The Uri's string form is the cache key, so a Uri and a String name the same file only when
	 * their text matches.
	 */
	public String getOrDownload( Context context, Uri uri, final DownloadListener listener )
	{
		String sourceUrl = uri.toString();
		return getOrDownload( context, sourceUrl, listener);
	}

    /**
     * Returns null until a download has finished; an unknown URL still gets a name assigned and
     * stored.
     */
    public String getCachedPath(Context context, String url) {
        String localFileName = getLocalFileName(context, url);
        String localFilePath = getCacheDir(context) + File.separator + localFileName;
        File cache = new File(localFilePath);
        if (!cache.exists())
            return null;
        return localFilePath;
    }
	
	/**
	 * 如果缓存文件存在则直接返回其本地路径，否则
	 * 开启线程异步下载，并通过传入的Listener接口获得数据流.
	 */
	public String getOrDownload( Context context, String sourceUrl, final DownloadListener listener )
	{
		String localFileName = getLocalFileName(context, sourceUrl);
		String localFilePath = getCacheDir(context) + File.separator + localFileName;
		
		File cache = new File(localFilePath);
		if( cache.exists() )
		{
			return localFilePath;
		}
		else
		{
			DownloadTask task = new DownloadTask(this, localFilePath, sourceUrl, listener);
			Thread thread = new Thread( task );
			thread.start();

            // Null means a download has started; calling again before the rename starts a second
            // task with its own temporary file.
            return null;
		}
	}
}
