/*
 * Downloads one image on a background thread with 10-second connect and read timeouts and decodes
 * it. When the bytes decode, it writes them to the temp folder and then, on the UI thread, sets
 * the bitmap on the owning view. A non-200 status, an I/O failure or an undecodable body yields
 * null, which leaves the view unchanged.
 */
package com.markupartist.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Fetches a head image that HeadImageView has no local copy of: downloads it on a background
 * thread, keeps it in the temp folder under the name HeadImageView looks for, and shows it.
 */
class HeadImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	private final HeadImageView view;

	HeadImageLoadTask(HeadImageView view) {
		this.view = view;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only the first URL is used; the task expects exactly one.
		String url = urls[0];
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayBuffer baf = new ByteArrayBuffer(4096);
				byte[] buf = new byte[4096];
				int read;
				// Reads until end of stream; the buffer grows past its starting 4096 bytes as
				// needed.
				while ((read = in.read(buf)) > 0) {
					baf.append(buf, 0, read);
				}
				in.close();
				byte[] data = baf.toByteArray();
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				// Bytes are written only when they decode, so a broken download is never stored.
				if (bm != null) {
					// An IOException from saving is caught below as well, so the image is then not
					// shown either.
					save(url, data);
				}
				return bm;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		if (bm != null) {
			// The drawable is kept in the view's field as well as set as its image.
			view.bitmapDrawable = new BitmapDrawable(view.getResources(), bm);
			view.setImageDrawable(view.bitmapDrawable);
		}
	}

	/** Keeps the image under the URL's last segment, or the one before a size segment. */
	private static void save(String url, byte[] data) throws IOException {
		String strs[] = url.split("/");
		String localUrl = strs[strs.length - 1];
		// Example: a URL ending "a/b/100" is stored as "b", and one ending "a/b.png" as "b.png".
		if ((localUrl.equals("50") || localUrl.equals("100") || localUrl.equals("1"))
				&& strs.length > 1) {
			localUrl = strs[strs.length - 2];
		}
		File file = new File(GlobalVariables.getELPTempPath() + localUrl);
		// Creates the temp folder if it is missing; the write replaces any earlier file of the
		// same name.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
