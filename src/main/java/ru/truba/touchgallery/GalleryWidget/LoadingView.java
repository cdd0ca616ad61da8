/*
 * Holds one LoadingImageView and an optional TextView, both rebuilt by build() from the message
 * and compact settings. showLoading and hideLoading toggle this view's visibility and forward to
 * the image view's own methods of the same names. Calls made before build() only change
 * visibility, because the image view is still null.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Loading indicator: the animated spinner with an optional message under it, or beside it in the
 * compact style. Set the message and the style first, then build it with build(), then show it
 * with showLoading() and hide it with hideLoading().
 */
public class LoadingView extends RelativeLayout {

	private LoadingImageView imageView = null;
	private TextView textView = null;
	private String message = null;
	private boolean compact = false;

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the spinner and, when a message was set, its label. Building again replaces them.
	 */
	public void build() {
		// Drops the previous spinner and label, so a second build does not stack them.
		removeAllViews();
		imageView = new LoadingImageView(this, getContext());
		// A generated id lets the label be placed RIGHT_OF or BELOW the spinner.
		imageView.setId(View.generateViewId());
		// The cast requires the LoadingImageView to already carry RelativeLayout params after
		// construction; the rules added here set its position.
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		if (compact) {
			imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		} else {
			imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		addView(imageView, imageParams);

		// Reset so that a rebuild after the message is cleared keeps no reference to an old label.
		textView = null;
		if (message != null) {
			textView = new TextView(getContext());
			textView.setText(message);
			textView.setTextColor(Color.DKGRAY);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (compact) {
				textParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
				textParams.addRule(RelativeLayout.CENTER_VERTICAL);
				// 16 raw pixels, not density-independent units.
				textParams.leftMargin = 16;
			} else {
				textParams.addRule(RelativeLayout.BELOW, imageView.getId());
				textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
			addView(textView, textParams);
		}
	}

	/**
	 * Sets the message shown with the spinner; takes effect on build().
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Shows the view and starts the spinner.
	 */
	public void showLoading() {
		setVisibility(View.VISIBLE);
		if (imageView != null) {
			imageView.showLoading();
		}
	}

	/**
	 * Stops the spinner and hides the view.
	 */
	public void hideLoading() {
		if (imageView != null) {
			imageView.hideLoading();
		}
		// GONE, so the view takes no room while hidden.
		setVisibility(View.GONE);
	}

	/**
	 * Compact style for views built in code: the message stands beside the spinner; takes effect
	 * on build().
	 */
	public void useCompactStyle() {
		this.compact = true;
	}
}
