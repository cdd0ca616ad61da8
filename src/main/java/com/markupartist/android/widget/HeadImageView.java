/*
 * Shows a head image for a URL. It first looks for a cached file in the app's temporary directory,
 * named after the URL's last path segment, and decodes it directly; otherwise it hands the URL to
 * HeadImageLoadTask. The default drawable is shown for an empty URL or a failed read.
 * bitmapDrawable records whether a loaded image is in place, so a later default does not replace
 * it.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class HeadImageView extends ImageView {
	Drawable defaultDrawable;
	Drawable bitmapDrawable;

	public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadImageView(Context context) {
		super(context);
	}

	public void setDefaultImage(int defaultImage) {
		defaultDrawable = getResources().getDrawable(defaultImage);
		applyDefaultDrawable(defaultDrawable);
	}

	public void applyDefaultDrawable(Drawable drawable) {
		// Shows the stored default only while no loaded image is set, so calling setDefaultImage
		// after setImageUrl keeps the loaded picture.
		if (bitmapDrawable == null) {
			setImageDrawable(defaultDrawable);
		}
	}

	public void setImageUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			bitmapDrawable = null;
			setImageDrawable(defaultDrawable);
		} else {
			String strs[] = url.split("/");
			if (strs.length > 0) {
				String localUrl = strs[strs.length - 1];
				// size suffixes are not part of the cached file name
				if (localUrl.equals("50") || localUrl.equals("100") || localUrl.equals("1")) {
					// For example, a URL ending in /abc/100 looks up the cached file named abc.
					localUrl = strs[strs.length - 2];
				}
				// The cached file name is appended straight to the temporary path, so that path is
				// expected to end with its own separator.
				String localPath = GlobalVariables.getELPTempPath() + localUrl;
				File file = new File(localPath);
				if (file.exists()) {
					try {
						InputStream istr = new FileInputStream(file);
						ByteArrayBuffer baf = new ByteArrayBuffer(50);
						int read;
						// Reads one byte at a time into a buffer that grows from an initial
						// capacity of 50.
						while ((read = istr.read()) != -1) {
							baf.append(read);
						}

						istr.close();
						byte[] head = baf.toByteArray();
						Bitmap bm = BitmapFactory.decodeByteArray(head, 0,
								head.length);
						bitmapDrawable = new BitmapDrawable(
								this.getResources(), bm);
						setImageDrawable(bitmapDrawable);
					} catch (IOException e) {
						e.printStackTrace();
						// Clearing the loaded image lets a later applyDefaultDrawable show the
						// default again.
						bitmapDrawable = null;
						setImageDrawable(defaultDrawable);
					}
				} else {
					new HeadImageLoadTask(this).execute(new String[] { url });
				}
			}
		}
	}
}
