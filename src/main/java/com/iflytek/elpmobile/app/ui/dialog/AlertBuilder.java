/*
 * Builder for a title-less custom alert dialog. Setters store text, listeners and an optional
 * custom view, and return the builder for chaining. create() inflates the alert_dialog_custom
 * layout into a NoTitleDialog, hides parts left unset, and wires each button to a handler that
 * calls back into this builder. show() displays the dialog from the most recent create().
 */
package com.iflytek.elpmobile.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpwan.framework.R;

public class AlertBuilder {
	private String title;
	private String message;

	private String positiveText;
	/**
	 * Package-visible so PositiveButtonListener reads it at click time; changing it after create
	 * still takes effect.
	 */
	DialogInterface.OnClickListener positiveListener;

	private String negativeText;
	DialogInterface.OnClickListener negativeListener;

	private boolean cancelable = true;
	private View customView;
	private Context context;

	/**
	 * Last dialog made by create(); show() uses it.
	 */
	private NoTitleDialog dialog;

	public AlertBuilder(Context context) {
		this.context = context;
	}

	public Dialog create() {

		NoTitleDialog dialog = new NoTitleDialog(context);
		dialog.setContentView(R.layout.alert_dialog_custom);
		dialog.setCancelable(cancelable);

		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		// A null title hides the title view instead of showing empty text.
		if (title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}

		TextView messageView = (TextView) dialog.findViewById(R.id.message);
		// A custom view takes the place of the message text.
		if (null != customView) {
			messageView.setVisibility(View.GONE);
			LinearLayout contentLayout = (LinearLayout) dialog
					.findViewById(R.id.content);
			contentLayout.addView(customView);
		} else {
			messageView.setText(message);
		}

		Button negativeButton = (Button) dialog.findViewById(R.id.negative);
		// A button appears only when its text was set; a listener alone leaves it hidden.
		if (negativeText != null) {
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(new NegativeButtonListener(this,
					dialog));
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		Button positiveButton = (Button) dialog.findViewById(R.id.positive);
		if (positiveText != null) {
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(new PositiveButtonListener(this,
					dialog));
		} else {
			positiveButton.setVisibility(View.GONE);
		}

		this.dialog = dialog;

		return dialog;
	}

	public AlertBuilder setCancelable(boolean bValue) {

		this.cancelable = bValue;
		return this;
	}

	public AlertBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Resource overloads resolve the id through the context and delegate to the String setter.
	 */
	public AlertBuilder setTitle(int resId) {
		return setTitle(context.getString(resId));
	}

	public AlertBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public AlertBuilder setMessage(int resId) {
		return setMessage(context.getString(resId));
	}

	public AlertBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public AlertBuilder setPositiveButton(int resId,
			DialogInterface.OnClickListener listener) {
		return setPositiveButton(context.getString(resId), listener);
	}

	public AlertBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

	public AlertBuilder setNegativeButton(int resId,
			DialogInterface.OnClickListener listener) {
		return setNegativeButton(context.getString(resId), listener);
	}

	/**
	 * 增加自定义界面设置
	 * 
	 * @param view
	 */
	public AlertBuilder setCustomView(View view) {
		this.customView = view;
		return this;
	}

	public void show() {
		// Before any create() this does nothing.
		if (dialog != null) {
			dialog.show();
		}
	}

}
