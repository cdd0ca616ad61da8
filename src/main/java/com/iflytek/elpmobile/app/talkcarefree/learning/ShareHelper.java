/*
 * Shares a score as a screenshot plus text. share captures the view's drawing cache, saves it to a
 * fixed score.jpg in the temp path (overwriting the previous one), builds the text and opens a
 * chooser with an ACTION_SEND image intent.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.utils.BitmapUtils;

import java.io.File;

public class ShareHelper {
	private static String shareTextTemplate = "我正在用#听说无忧#进行英语口语PK%s%s。学对话，看名言，还能读新闻，以后学英语就用它了~快来下载体验吧！http://app.example/app/app.apk";

	private static Bitmap captureView(View v) {
		Bitmap bm = null;
		if (v != null) {
			v.setDrawingCacheEnabled(true);
			v.buildDrawingCache();
			bm = v.getDrawingCache();
		}
		return bm;
	}

	private static Uri saveBitmap(Bitmap bm, String path) {
		if (BitmapUtils.saveBitmap(bm, path)) {
			return Uri.fromFile(new File(path));
		}
		return null;
	}

	private static String getShareImagePath() {
		return BaseGlobalVariables.getELPTempPath() + "score.jpg";
	}

	/**
	 * Only an application id of 2000 gets any text. Any other id returns the empty string, which
	 * still passes the null check in sendShareIntent. Scores "-1" and "-20" and a null percent
	 * drop their parts of the text, and %% produces a literal percent sign.
	 */
	private static String buildShareText(String victoryPercent, String score) {
		String text = "";

		switch (Integer.parseInt(BaseGlobalVariables.getApplicationId())) {
		case 2000:
			String scoreText = "";
			if (score != null && !score.equals("-1") && !score.equals("-20")) {
				scoreText = String.format("，成绩为%s分", score);
			}
			String percentText = "";
			if (victoryPercent != null) {
				percentText = String.format("，击败了全国%s%%的小伙伴", victoryPercent);
			}
			// Falling through into default only reaches a break, so it changes nothing.
			text = String.format(shareTextTemplate, scoreText, percentText);
		default:
			break;
		}
		return text;
	}

	public static void share(Activity activity, View v, String victoryPercent,
			String score, String subject, String title) {
		String imgPath = getShareImagePath();
		Uri bmUri = saveBitmap(captureView(v), imgPath);
		String text = buildShareText(victoryPercent, score);
		sendShareIntent(activity, text, bmUri, subject, title);
	}

	private static void sendShareIntent(Context ctx, String text, Uri imgUri,
			String subject, String title) {
		// A failed save gives a null Uri, and the share is then skipped without notice.
		if (ctx == null || text == null || imgUri == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, imgUri);
		ctx.startActivity(Intent.createChooser(intent, title));
	}
}
