/*
 * One animation frame: a '#' header line plus the sprite lines below it. parseLine fills in the
 * header or appends one Frame per sprite line. render loads each sprite's PNG asset and, when
 * there are several sprites, composes them onto a canvas the size of the header. computeBounds
 * gives the union of the sprites' scaled rectangles. It depends on render having run, because
 * sprite sizes and top-left positions are set only when their bitmaps load.
 */
package com.iflytek.elpmobile.framework.ui.animation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FrameSet {
	
	private Rect headerBounds;
	private Rect unionBounds = new Rect();
	private List sprites;
	private int index;

	public FrameSet() {
		headerBounds = new Rect();
		sprites = new ArrayList();
		index = 0;
	}

	/**
	 * Opens resName plus ".png" from assets, decodes it with inScreenDensity 160 and lets the
	 * Frame record its size; returns null on any failure.
	 */
	private Bitmap loadBitmap(Context context, Frame frame) {
		Bitmap bitmap = null;
		AssetManager assets = context.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assets.open(frame.resName + ".png");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScreenDensity = 160;
			bitmap = BitmapFactory.decodeResourceStream(null, null, inputStream,
					null, options);
			frame.onBitmapLoaded(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public Bitmap render(Context context) {
		Bitmap bitmap;
		// A single sprite is returned as its decoded bitmap with no offset, scale or alpha
		// applied. Several sprites are drawn onto a new ARGB_8888 bitmap the size of the header,
		// and each source bitmap is recycled after it is drawn.
		if (sprites.size() == 1) {
			bitmap = loadBitmap(context, (Frame) sprites.get(0));
		} else {
			bitmap = Bitmap.createBitmap(headerBounds.width(),
					headerBounds.height(), Bitmap.Config.ARGB_8888);

			Paint paint = new Paint();
			Canvas canvas = new Canvas(bitmap);

			for (Iterator iterator = sprites.iterator(); iterator.hasNext();) {
				Frame frame = (Frame) iterator.next();
				Bitmap bitmap1 = loadBitmap(context, frame);
				// A sprite whose load failed gives a null here and is skipped.
				if (bitmap1 == null)
					continue;
				Matrix matrix = frame.getMatrix();
				// alpha 1.0 gives 255, and 0.5 gives 127 after truncation.
				paint.setAlpha((int) (frame.alpha * 255F));
				if (matrix == null)
					canvas.drawBitmap(bitmap1, frame.x, frame.y, paint);
				else
					canvas.drawBitmap(bitmap1, matrix, paint);
				bitmap1.recycle();
			}

			canvas.save(31);
			canvas.restore();
		}
		return bitmap;
	}

	public Rect computeBounds() {
		// The union is cached in unionBounds once it has positive width and height, until reset.
		// The method returns that same Rect, so changing it changes the cache.
		int minX = 65535;
		int minY = 65535;
		int maxX = 0;
		int maxY = 0;

		if (sprites.size() == 0)
			return new Rect();
		if (unionBounds.height() > 0 && unionBounds.width() > 0)
			return unionBounds;

		for (Iterator iterator = sprites.iterator(); iterator.hasNext();) {
			Frame frame = (Frame) iterator.next();
			if (minX > frame.getX())
				minX = frame.getX();
			if (minY > frame.getY())
				minY = frame.getY();
			if (maxX < frame.getX() + frame.getScaledWidth())
				maxX = frame.getX() + frame.getScaledWidth();
			if (maxY < frame.getY() + frame.getScaledHeight())
				maxY = frame.getY() + frame.getScaledHeight();
		}
		unionBounds.set(minX, minY, maxX, maxY);
		return unionBounds;
	}

	public void onLoaded() {

	}

	public void parseLine(String line) {
		if (TextUtils.isEmpty(line))
			return;

		if (line.charAt(0) != '#') {
			// Fields are split on commas. For example, "3, hand, 100, 50, Scale[0.5, 0.5],
			// Rotate[30, 0]" gives index 3, name hand, x 100, y 50, scale 0.5 by 0.5, rotation 30
			// and skew 0. A line with no comma adds a Frame with defaults.
			String sub = line;
			Frame frame = new Frame();
			
			int cursor = line.indexOf(",");
			int count = 0;
			int index = 0;
			
			while (cursor >= 0){
				String val = sub.substring(count, cursor).trim();
				int column = index;
				index++;
				switch(column){
				case 0:
					frame.index = Integer.parseInt(val);
					break;
				case 1:
					frame.resName = val;
					break;
				case 2:
					frame.x = (int)Double.parseDouble(val);
					break;
				case 3:
					frame.y = (int)Double.parseDouble(val);
					break;
				case 4:
					if(val.startsWith("Scale[")){
						frame.scaleX = (float)Double.parseDouble(val.substring("Scale[".length()));
						// Replacing the first ']' with ',' keeps the same length, so offsets stay
						// valid, and it ends the scaleY field at a comma.
						sub = sub.replaceFirst("]", ",");
					}
					break;
				case 5:
					frame.scaleY = (float)Double.parseDouble(val);
					break;
				case 6:
					if(val.startsWith("Rotate["))
						frame.rotation = (float)Double.parseDouble(val.substring("Rotate[".length()));
					break;
				case 7:
					frame.skew = (float)Double.parseDouble(val.replaceFirst("]", ""));
					break;
				}
				
				cursor++;
				int idx = sub.indexOf(",",cursor);
				// The last field runs to the end of the line; after it the cursor passes idx and
				// the loop stops.
				if(idx < 0)
					idx = sub.length();
				
				if(cursor <idx){
					count =cursor;
					cursor = idx;
				}else{
					break;
				}
			}
			sprites.add(frame);
		} else {
			// For example, "#2,0,0,112,160" gives index 2 and header bounds 0,0 to 112,160. as[0]
			// is parsed without trimming, and the bounds are set only when there are at least five
			// fields.
			String as[] = line.substring(1).split(",");
			index = Integer.parseInt(as[0]);
			if (as.length >= 5) 
				headerBounds.set(Integer.parseInt(as[1].trim()),
					Integer.parseInt(as[2].trim()),
					Integer.parseInt(as[3].trim()),
					Integer.parseInt(as[4].trim()));
		}
	}

	public Rect getHeaderBounds() {
		return headerBounds;
	}

	/**
	 * Clears the sprites, the cached union and the header bounds, but not index.
	 */
	public void reset() {
		sprites.clear();
		unionBounds.set(0, 0, 0, 0);
		headerBounds.set(0, 0, 0, 0);
	}

	public int getIndex() {
		return index;
	}
}
