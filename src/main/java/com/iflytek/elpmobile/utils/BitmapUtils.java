/*
 * Decodes images from streams, files or byte arrays into bitmaps shrunk by a sample size, and
 * saves bitmaps to disk as JPEG. Every decode path ends in decodeBytes. It first reads only the
 * image bounds, then asks calculateInSampleSize for a factor that keeps the pixel count near a
 * limit, then decodes for real. That limit lives in the static maxWidth and maxHeight, and
 * setMaxSize changes it for all later decodes, so it must be called before decoding.
 */
package com.iflytek.elpmobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	private final static String TAG = BitmapUtils.class.getSimpleName();

	/**
	 * Turns the raw factor from computeSampleSize into a tidier one: up to 8 it rounds up to a
	 * power of two, and above 8 up to a multiple of 8. For example, raw 3 becomes 4, raw 9 becomes
	 * (9+7)/8*8 = 16, and raw 16 stays 16.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int maxNumOfPixelsConstraint,
                                            int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, maxNumOfPixelsConstraint, maxNumOfPixels);
		if (initialSize <= 8) {
			// round up to a power of two
			int roundedSize = 1;
			// Doubles from 1 until the raw factor is reached, so a raw value of 1 or less yields
			// 1.
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
			return roundedSize;
		}
		return ((initialSize + 7) / 8) * 8;
	}

	public static Bitmap decodeStream(InputStream inputStream){
		// Returns null for a null stream or on any exception; the stream is not closed here and
		// stays with the caller.
		Bitmap bitmap = null;
		try {
			if (inputStream != null) {
				byte[] bytes = new byte[inputStream.available()];
				inputStream.read(bytes, 0, bytes.length);
				bitmap = decodeBytes(bytes);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap decodeFile(String filePath) {
		// A path that StringUtils.isEmpty reports as empty returns null before any file access.
		if( StringUtils.isEmpty(filePath) ) {
			return null;
		}
		byte[] bytes = IoUtils.readBytes(filePath);
		// decodeBytes returns null itself when the bytes are null.
		return decodeBytes(bytes);
	}

	public static Bitmap decodeBytes(byte[] bytes) {
        Bitmap bitmap = null;
        try {
            if (null != bytes) {
                // decode image size
                BitmapFactory.Options options = new BitmapFactory.Options();
                // In bounds-only mode the first decode fills only outWidth and outHeight and
                // allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

                // real decode
                int mSampleSize = calculateInSampleSize(options, -1, maxWidth * maxHeight);
                options.inSampleSize = mSampleSize;
                // Must be reset, or the second decode would again return no bitmap.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Static and shared, so a setMaxSize call affects every later decode from any caller.
     */
    private static int maxWidth = 128;
    private static int maxHeight = 128;

    /**
     * Each side becomes 128 times the scale; a scale of 2 gives 256x256, a budget of 65536 pixels.
     */
    public static void setMaxSize(int scale) {
        maxWidth = 128 * scale;
        maxHeight = 128 * scale;
    }

	/**
	 * 保存位图到指定路径
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		try {
			// Returns false for a null bitmap or path without touching the disk.
			if (bitmap == null || path == null) {
				return false;
			}
			File file = new File(path);
			// An existing file is removed first so that createNewFile can succeed; if that delete
			// fails, the method logs and returns false.
			if (file.exists() && !file.delete()) {
				Log.e(TAG, "删除头像临时文件失败");
				return false;
			}
			if (!file.createNewFile()) {
				return false;
			}
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			// Always writes JPEG at quality 80, whatever extension the path has.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an exception has been printed.
		return false;
	}

	/**
	 * lowerBound is the smallest factor that brings width*height down to maxNumOfPixels; it uses
	 * the square root because sampling divides both sides. upperBound is the largest factor that
	 * keeps both sides at least maxNumOfPixelsConstraint, or 128 when that is -1.
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int maxNumOfPixelsConstraint,
                                         int maxNumOfPixels) {

		int rv;
		int width = options.outWidth;
		int height = options.outHeight;

		double tmpWidth = width;
		double tmpHeight = height;

		int lowerBound =
				(maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(tmpWidth * tmpHeight  / maxNumOfPixels));

		int upperBound = (maxNumOfPixelsConstraint == -1) ? 128 : (int) Math.min(Math.floor(tmpWidth / maxNumOfPixelsConstraint),Math.floor(tmpHeight / maxNumOfPixelsConstraint));


		// When the bounds overlap, a side constraint wins over the pixel budget, and with neither
		// limit set the factor is 1. When they cross, lowerBound is used. For example, 1000x800
		// with a side constraint of 100 and no budget gives min(10, 8) = 8.
		if (upperBound >= lowerBound) {
			if (maxNumOfPixels == -1 && maxNumOfPixelsConstraint == -1) {
				rv = 1;
			} else if (maxNumOfPixelsConstraint != -1) {
				rv = upperBound;
			} else{
				rv = lowerBound;
			}
		} else {
			rv = lowerBound;
		}
		return rv;
	}
}
