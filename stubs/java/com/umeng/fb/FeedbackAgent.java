package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stands in for the Umeng feedback SDK's FeedbackAgent (the members the app calls). The feedback
 * screen is a dialog where the user writes a message and sends it: a POST of the form field
 * "content" to {@link #FEEDBACK_URL}, where the local server keeps it. Once the server has it the
 * dialog closes; a send that fails leaves the dialog open with the text, to send again.
 */
public class FeedbackAgent {

	/** Where the messages go. */
	public static final String FEEDBACK_URL = "http://service.example:8010/feedback";

	private static final int TIMEOUT_MS = 5000;

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** Opens the feedback dialog, on the parent Activity when this one is a tab's. */
	public void startFeedbackActivity() {
		Context owner = context;
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			owner = ((Activity) context).getParent();
		}
		final EditText input = new EditText(owner);
		input.setHint("请写下您的意见或建议");
		input.setMinLines(3);
		final AlertDialog dialog = new AlertDialog.Builder(owner)
				.setTitle("意见反馈")
				.setView(input)
				.setPositiveButton("发送", null)
				.setNegativeButton("取消", null)
				.show();
		// set after show, so that a tap sends without closing the dialog
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() > 0) {
					send(dialog, text);
				}
			}
		});
	}

	private void send(final AlertDialog dialog, final String text) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean sent = post(text);
				main.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, sent ? "反馈已发送，谢谢" : "发送失败，请检查网络",
								Toast.LENGTH_SHORT).show();
						if (sent) {
							dialog.dismiss();
						}
					}
				});
			}
		}).start();
	}

	private static boolean post(String text) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(FEEDBACK_URL).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(("content=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
			out.close();
			boolean kept = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			conn.disconnect();
			return kept;
		} catch (IOException e) {
			return false;
		}
	}
}
