/*
 * Shared single holder of the avatar's file location. setSource records a local path and a URL,
 * and save writes a bitmap to that path. showIn decodes the file and sets it on an ImageView only
 * when the file exists and decodes. UploadAvatarRequest reads the path through getPath to find the
 * file it uploads.
 */
package com.iflytek.elpmobile.app.common.user.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iflytek.elpmobile.utils.BitmapUtils;

import java.io.File;

public class AvatarCache {
	private static AvatarCache instance = null;
	private String path = "";
	private String url = "";
	
	private AvatarCache()
	{
		
	}
	
	private Bitmap decodeFile(String path)
	{
		File file = new File(path);
		
		if( file.exists() )
		{
			Bitmap bitmap = BitmapUtils.decodeFile(path);
			if( bitmap != null )
			{
				return bitmap;
			}
		}
		
		return null;				
	}
	
	public static AvatarCache getInstance()
	{
		if( instance == null )
		{
			instance = new AvatarCache();
		}
		
		return instance;
	}
	
	public void save(Bitmap bitmap)
	{
		BitmapUtils.saveBitmap(bitmap, this.path);
	}
	
	public void showIn(ImageView imageView)
	{
		// If the file is missing or cannot be decoded, the ImageView keeps whatever image it
		// already had.
		Bitmap bitmap = decodeFile(this.path);
		if( bitmap != null )
		{
			imageView.setImageBitmap(bitmap);
		}		
	}
	
	public void setSource(String path, String url)
	{
		this.path = path;
		this.url = url;		
	}
	
	public String getPath()
	{
		return this.path;
	}
}
