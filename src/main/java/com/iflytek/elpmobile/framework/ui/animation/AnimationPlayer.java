/*
 * Plays a frame animation, described by a text asset, in an ImageView, with an optional sound from
 * assets. loadFrames parses the asset into FrameSet objects. start renders them once into an
 * AnimationDrawable, sets it as the view background, plays soundPath and posts a start message
 * through AnimationHandlerHolder. release stops the animation, recycles its bitmaps and frees the
 * MediaPlayer. bindView sizes the view from the base size, the frame bounds and the screen ratio
 * against 480x800, so frames should be loaded before bindView and start.
 */
package com.iflytek.elpmobile.framework.ui.animation;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iflytek.elpmobile.utils.ActivityUtils;
import com.iflytek.elpmobile.utils.IoUtils;
import com.iflytek.elpmobile.utils.Logger;
import com.iflytek.elpmobile.utils.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AnimationPlayer {

	private Context context;
	private ImageView imageView;
	
	private android.graphics.drawable.AnimationDrawable animation;
	private List frames;
	private boolean cropFrames;
	private Rect bounds;
	private MediaPlayer mediaPlayer;
	private String soundPath;	
	private int baseHeight;
	private int baseWidth;
	private double scale;

	/**
	 * Fields start from defaults (base size 112 wide by 160 high, scale 1.0, empty sound path) and
	 * an empty frame list.
	 */
	public AnimationPlayer(Context context) {
		this.context = null;
		this.imageView = null;
		this.animation = null;
		this.frames = null;
		this.cropFrames = false;
		this.bounds = new Rect();
		this.mediaPlayer = null;
		this.soundPath = "";
		this.baseHeight = 160;
		this.baseWidth = 112;
		this.scale = 1.0D;
		this.context = context;
		this.frames = new ArrayList();
	}

	/**
	 * Returns the header rectangle of the frame set at position val, or an empty Rect when val is
	 * past the end of the list.
	 */
	private Rect getFrameBounds(int val) {
		FrameSet frame;
		if (this.frames != null && val < this.frames.size()) {
			frame = (FrameSet) this.frames.get(val);
			return frame.getHeaderBounds();
		} else {
			return new Rect();
		}
	}

	/**
	 * Works in two passes. The first renders every FrameSet and unions their bounds, and the
	 * second adds the bitmaps, so cropping can use the final union. Sets whose render gave null
	 * are left out. Each set's header index is passed as the frame duration in milliseconds.
	 */
	private AnimationDrawable buildAnimation() {
		AnimationDrawable animation = new AnimationDrawable();
		Rect rect = new Rect();
		HashMap imageMap = new HashMap();
		for (Iterator iterator = frames.iterator(); iterator.hasNext();){
			FrameSet frameSet = (FrameSet)iterator.next();
			Bitmap bitmap1 = frameSet.render(context);
			if (bitmap1 != null)
				imageMap.put(frameSet, bitmap1);
			rect.union(frameSet.computeBounds());
		}

		bounds.set(rect);
		for (Iterator iterator1 = frames.iterator(); iterator1.hasNext();) {
			FrameSet frameSet1 = (FrameSet) iterator1.next();
			Bitmap bitmap3 = (Bitmap) imageMap.get(frameSet1);
			if (bitmap3 == null)
				continue;

			// With cropping on, a bitmap whose width differs from its own bounds is cut to the
			// union rect, and the uncut bitmap is recycled.
			if (cropFrames && bitmap3.getWidth() != frameSet1.computeBounds().width()) {
				Bitmap bitmap4 = Bitmap.createBitmap(bitmap3, rect.left, rect.top, rect.width(), rect.height());
				animation.addFrame(new BitmapDrawable(bitmap4), frameSet1.getIndex());
				bitmap3.recycle();
				continue;
			}
			animation.addFrame(new BitmapDrawable(bitmap3), frameSet1.getIndex());
		}

		Logger.debug("processOneWord", "getAnimationDrawable");
		return animation;
	}

	/**
	 * Recycles the bitmap of every BitmapDrawable frame and drops the drawable, so the next start
	 * rebuilds it from frames; it then clears the view background.
	 */
	private void releaseAnimation() {
		if (this.animation != null) {
			int count = this.animation.getNumberOfFrames();
			for (int i = 0; i < count; i++) {
				Drawable dr = this.animation.getFrame(i);
				if (dr instanceof BitmapDrawable) {
					((BitmapDrawable) dr).getBitmap().recycle();
				}
			}

			Logger.debug("processOneWord", "Anim clear");
		}
		this.animation = null;

		if (this.imageView != null) {
			this.imageView.setBackgroundDrawable(null);
		}
	}

	public void sendStart() {
		Message message = new Message();
		message.what =0;
		message.obj = animation;
		// start and stop run through the main-looper handler from AnimationHandlerHolder, not on the caller.
		AnimationHandlerHolder.getInstance().getHandler().sendMessage(message);
	}
	
	/**
	 * Only stores the base size; it reaches the view when bindView calls applySize.
	 */
	public void setSize(int width, int height) {
		this.baseHeight = height;
		this.baseWidth = width;
	}

	/**
	 * A null view is ignored. applySize runs first because fitToScreen reads its starting width
	 * and height from the layout params that applySize sets.
	 */
	public void bindView(ImageView imageView) {
		if (imageView != null) {
			this.imageView = imageView;
			this.applySize();
			this.fitToScreen();
		}
	}

	//加载帧
	public void loadFrames(String val) {
		// A line longer than one character that starts with '#' closes the current set and opens a
		// new one. Other lines go to the current set, and lines before the first header are
		// dropped. The last set is added at end of file. Errors are printed, and sets loaded so
		// far stay in frames. A second call appends to the existing list.
		FrameSet frame = null;
		AssetManager assets = context.getAssets();
		BufferedReader  reader = null;
		try{
			reader = new BufferedReader(new InputStreamReader(assets.open(val)));
			String line;
			try{
				while(true){
					line = reader.readLine();
					if(line == null)
						break;

					if(line.length() > 1 && line.charAt(0) =='#'){
						if(frame != null){
							frame.onLoaded();
							frames.add(frame);
						}
						frame = new FrameSet();
						frame.reset();
						frame.parseLine(line);
					}else{
						if(frame != null)
							frame.parseLine(line);
					}
				}

				if(frame != null){
					frame.onLoaded();
					frames.add(frame);
				}
			}catch (Exception exception1) {
				exception1.printStackTrace();
			}
		}catch (Exception exception) {
			exception.printStackTrace();
		}finally{
			IoUtils.closeQuietly(reader);
		}
	}
	
	/**
	 * val is the one-shot flag. The drawable is built only when none exists, so after the first
	 * build a reload needs release first. Nothing is shown, played or posted without a bound view.
	 */
	public void start(boolean val) {
		if (this.animation == null) {
			this.animation = buildAnimation();
		}

		if (this.animation != null && this.imageView != null) {
			this.imageView.setBackgroundDrawable(this.animation);
			this.animation.setOneShot(val);
			this.playSound(this.soundPath);
			this.sendStart();
		}
	}
	
	public void sendStop() {
		Message message = new Message();
		message.what =1;
		message.obj = animation;
		AnimationHandlerHolder.getInstance().getHandler().sendMessage(message);
	}

	/**
	 * An empty path does nothing. The single MediaPlayer is reused: it is reset, pointed at the
	 * asset's descriptor range, prepared synchronously and started. Failures are printed, and the
	 * sound is then skipped.
	 */
	public void playSound(String val) {
		if (!StringUtils.isEmpty(val)) {
			//播放声音
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			
			try {
				mediaPlayer.reset();
				AssetFileDescriptor fileDescriptor = 
					context.getAssets().openFd(val);			
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				fileDescriptor.close();
				mediaPlayer.prepare();
				mediaPlayer.start();			
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After this, start rebuilds the animation from the loaded frames and creates a new
	 * MediaPlayer if a sound plays.
	 */
	public void release() {
		if (this.animation != null) {
			this.sendStop();			
			this.releaseAnimation();
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	/**
	 * Without cropping this is the first frame set's header rectangle; with cropping it is the
	 * union size moved to the origin.
	 */
	public Rect getBounds() {
		if (!this.cropFrames) {
			return this.getFrameBounds(0);
		} else {
			return new Rect(0, 0, this.bounds.width(), this.bounds.height());
		}
	}

	//以480x800为基准计算屏幕缩放比例
	public double getScale() {
		// The test uses integer division. For example, a 720x1280 screen gives 720*800/1280 = 450
		// < 480, so the scale is 720/480 = 1.5. An 800x480 screen gives 1333, so the scale is
		// 480/800 = 0.6.
		if (ActivityUtils.getScreenWidth() * 800 / ActivityUtils.getScreenHeight() < 480)
			return ((double) ActivityUtils.getScreenWidth()) / 480D;
		else
			return ((double) ActivityUtils.getScreenHeight()) / 800D;
	}

	/**
	 * Does nothing until the layout width and height are positive and the bounds are non-empty.
	 * Takes the smaller of the width and height ratios to keep the aspect, then multiplies by the
	 * screen scale. Example: params 112x160, bounds 56x100 and screen scale 1.5 give ratios 2.0
	 * and 1.6, so d = 2.4 and the view becomes 134x240.
	 */
	public void fitToScreen() {
		if (this.imageView != null) {
			ViewGroup.LayoutParams layoutparams = this.imageView.getLayoutParams();
			int h = layoutparams.height;
			int w = layoutparams.width;
			Rect rect = getBounds();
			if (h <= 0 || w <= 0 || rect.isEmpty())
				return;
			double d = ((double) w / rect.width()) * this.scale;
			double d1 =((double) h / rect.height()) * this.scale;
			double d2 = this.getScale();
			if (d > d1)
				d = d1 * d2;
			else
				d = d2 * d;
			layoutparams.height = (int) ((double) rect.height() * d);
			layoutparams.width = (int) (d * (double) rect.width());
			this.imageView.setLayoutParams(layoutparams);
		}
	}

	/**
	 * Writes the base size straight into the layout params, so the view must already have layout
	 * params.
	 */
	public void applySize() {
		if (this.imageView != null) {
			ViewGroup.LayoutParams layoutparams = this.imageView.getLayoutParams();
			layoutparams.height = this.baseHeight;
			layoutparams.width = this.baseWidth;
			this.imageView.setLayoutParams(layoutparams);
		}
	}

}
