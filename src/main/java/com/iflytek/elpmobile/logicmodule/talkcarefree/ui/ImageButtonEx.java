/*
 * A button that shows its state by swapping background drawables: normal, pressed and disabled
 * images, plus a second set used when checked. Touch events choose the press or release image
 * through getCurrentImage. performClick toggles the checked flag by comparing the current
 * background, shows the release image, runs the stored listener and records the time. Touches that
 * come sooner than the click interval after the last click are dropped. Switch mode comes from a
 * checked normal image in XML; check mode is set only through setBtnChecked.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.iflytek.elpmobile.app.talkcarefree.R;

public class ImageButtonEx extends Button {

	public static enum ButtonType {
		BTN_NORMAL, BTN_SWITCH, BTN_CHECK
	};
	private Drawable mNormalImage = null;
	private Drawable mNormalImage1 = null;
	private Drawable mDownImage = null;
	private Drawable mDownImage1 = null;
	private Drawable mDisableImage = null;
	private Drawable mDisableImage1 = null;
	private ButtonType mBtnType = ButtonType.BTN_NORMAL;
	private Boolean mChecked = false;

	private View.OnClickListener mClickListener = null;

	// button键间隔
	private int mInterval = 300;
	// 上次相应时间
	private long mUpMills = 0;

	public ImageButtonEx(Context context) {
		super(context);

		super.setFocusable(true);
	}

	public ImageButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);

		super.setFocusable(true);

		// 读取自定义属性
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.imageButtonExAttrs);
		boolean enable = ta.getBoolean(
				R.styleable.imageButtonExAttrs_is_enable, true);
		mNormalImage = getResourceImage(ta.getResourceId(
				R.styleable.imageButtonExAttrs_nomal_image, 0));
		mDownImage = getResourceImage(ta.getResourceId(
				R.styleable.imageButtonExAttrs_down_image, 0));
		mDisableImage = getResourceImage(ta.getResourceId(
				R.styleable.imageButtonExAttrs_disable_image, 0));
		mNormalImage1 = getResourceImage(ta.getResourceId(
				R.styleable.imageButtonExAttrs_nomal_image1, 0));
		mDownImage1 = getResourceImage(ta.getResourceId(
				R.styleable.imageButtonExAttrs_down_image1, 0));
		mDisableImage1 = getResourceImage(ta.getResourceId(
				R.styleable.imageButtonExAttrs_disable_image1, 0));
		ta.recycle();
		
		// A checked normal image in XML makes this a switch; otherwise it stays a normal button
		// unless setBtnChecked is called.
		if (mNormalImage1 != null) {
			mBtnType = ButtonType.BTN_SWITCH;
		}
		setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		if (enable || mDisableImage == null) {
			setCurrentImage(mNormalImage);
		} else {
			setCurrentImage(mDisableImage);
		}
		// Calls the parent directly, so the overridden setEnabled does not choose the image again.
		super.setEnabled(enable);

	}

	/**
	 * Returns null for any other action, such as a move; setCurrentImage then keeps the current
	 * background. In switch mode, a missing checked image falls back to the unchecked one.
	 */
	private Drawable getCurrentImage(int type) {
		Drawable img = null;
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			switch (mBtnType) {
			case BTN_NORMAL:
				img = mDownImage;
				break;
			case BTN_SWITCH:
				if (isEnabled()) {
					img = getChecked() ? (mDownImage1 == null ? mDownImage
							: mDownImage1) : mDownImage;
				} else {
					img = getChecked() ? (mDisableImage1 == null ? mDisableImage
							: mDisableImage1) : mDisableImage;
				}
				break;
			case BTN_CHECK:
				img = getChecked() ? mDownImage : mDownImage;
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (mBtnType) {
			case BTN_NORMAL:
				img = mNormalImage;
				break;
			case BTN_SWITCH:
				if (isEnabled()) {
					img = getChecked() ? (mNormalImage1 == null ? mNormalImage
							: mNormalImage1) : mNormalImage;
				} else {
					img = getChecked() ? (mDisableImage1 == null ? mDisableImage
							: mDisableImage1) : mDisableImage;
				}
				break;
			case BTN_CHECK:
				img = getChecked() ? mDownImage : mNormalImage;
				break;
			}
			break;
		}
		return img;
	}

	private Drawable getResourceImage(int id) {
		return id == 0 ? null : getContext().getResources().getDrawable(id);
	}

	private void setCurrentImage(Drawable image) {
		if (image != null) {
			setBackgroundDrawable(image);
		}
	}

	/**
	 * 获取当前按钮类型
	 */
	public ButtonType getBtnType() {
		return mBtnType;
	}

	/**
	 * 获取当前checked状态
	 */
	public boolean getChecked() {
		return mChecked;
	}

	public boolean getEnable() {
		return isEnabled();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		if (!isEnabled()) {
			ret = super.onTouchEvent(event);
		} else if (super.isFocusable()) {
			// Example: after a click at 1000 ms with the default 300 ms interval, a touch at 1200
			// ms returns false and is ignored. A touch at 1300 ms is handled.
			if ((System.currentTimeMillis() - mUpMills) >= mInterval) {
				// The release image is set before super.onTouchEvent, which leads to performClick
				// on release, so performClick compares against the release background.
				Drawable img = getCurrentImage(event.getAction());
				if (img != null) {
					setCurrentImage(img);
					invalidate();
				}
				ret = super.onTouchEvent(event);
			}
		}
		return ret;
	}

	/**
	 * The listener runs here through mClickListener; the parent's performClick is not called.
	 */
	@Override
	public boolean performClick() {
		boolean success = false;
		if (isEnabled()) {
			switch (mBtnType) {
			case BTN_SWITCH:
				// Example in switch mode: when unchecked, release shows mNormalImage, so the click
				// sets checked and the release image becomes mNormalImage1. The next click finds
				// mNormalImage1 and clears the flag.
				if (mNormalImage == getBackground()
						|| mDownImage == getBackground()) {
					mChecked = true;
				} else {
					mChecked = false;
				}
				break;
			case BTN_CHECK:
				if (mNormalImage == getBackground()) {
					mChecked = true;
				} else {
					mChecked = false;
				}
				break;
			}
			setCurrentImage(getCurrentImage(MotionEvent.ACTION_UP));
			invalidate();
			if (mClickListener != null) {
				mClickListener.onClick(this);
			}
			mUpMills = System.currentTimeMillis();

			success = true;
		}
		return success;
	}

	/**
	 * 设置为多选按钮
	 */
	public void setBtnChecked() {
		mBtnType = ButtonType.BTN_CHECK;
	}

	/**
	 * 设置checked状态
	 */
	public void setCheck(boolean checked) {
		mChecked = checked;
		setCurrentImage(getCurrentImage(MotionEvent.ACTION_UP));
		invalidate();
	}

	/**
	 * 设置连续点击间隔时间
	 */
	public void setClickedInterval(int interval) {
		mInterval = interval;
	}

	/**
	 * 设置可用状态
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!isEnabled()) {
			// A missing checked image leaves the background unchanged, since setCurrentImage
			// ignores null.
			setCurrentImage(getChecked() ? mDisableImage1 : mDisableImage);
		} else {
			setCurrentImage(getChecked() ? mNormalImage1 : mNormalImage);
		}
		invalidate();
	}

	/**
	 * 用资源ID初始化普通按钮的正常态和按下态
	 */
	public void setFirstImage(int normal, int down) {
		// Only stores the images; the background changes at the next touch or state change.
		mNormalImage = getResourceImage(normal);
		mDownImage = getResourceImage(down);
	}

	/**
	 * 用drawable初始化button的各个状态
	 */
	public void setImage(Drawable normal, Drawable normal1, Drawable down,
			Drawable down1, Drawable disable, Drawable disable1) {
		mNormalImage = normal;
		mNormalImage1 = normal1;
		mDownImage = down;
		mDownImage1 = down1;
		mDisableImage = disable;
		mDisableImage1 = disable1;
		// Shows the image for the current enabled and checked state right away.
		if (!isEnabled() && !mChecked) {
			setCurrentImage(mDisableImage);
		} else if (!isEnabled() && mChecked) {
			setCurrentImage(mDisableImage1);
		} else if (!mChecked) {
			setCurrentImage(mNormalImage);
		} else {
			setCurrentImage(mNormalImage1);
		}
		invalidate();
	}

	/**
	 * 设置onClick相应函数
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mClickListener = l;
		// Registering with the parent also makes the view clickable, so a release reaches
		// performClick.
		super.setOnClickListener(l);
	}
}
