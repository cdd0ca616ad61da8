/*
 * Fills the rows of a comment list, where each UserCommentInfo shows its user name, comment text,
 * photo and a time label. setData hands lists to the base adapter, which calls bindItem for each
 * row. bindItem casts the row and calls bindView, which uses formatTime to turn the record's
 * "yyyy-MM-dd HH:mm:ss" time into a relative label, measured against the local time from the
 * Diector date manager.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.elpmobile.framework.ui.entity.BaseListAdapter;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCommentInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.NewsImageLoader;
import com.iflytek.elpmobile.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseListAdapter {
	private Context context = null;
	private List comments = null;

	public CommentAdapter(Context ctx) {
		context = ctx;
		super.setup(context, R.layout.talk_user_share_comment_item);
	}

	/**
	 * Splits the gap into whole days, then leftover hours, then leftover minutes, and picks one
	 * label. Example: a gap of 26 h 10 min gives days 1, so "1天前", and 5 h 30 min gives days 0 and
	 * hours 5, so "5小时前". A time in the future gives zero or negative parts and falls through to
	 * "刚刚". If either time fails to parse, the input string is returned unchanged.
	 */
	private String formatTime(String date) {
		final long MillisecondsInDay = 86400000;
		final long MillisecondsInHour = 3600000;
		final long MillisecondsInMinute = 60000;
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String showStr = date;
		try {
			// 传进来的时间date
			String lDate = date;
			Date newTime = sDateFormat.parse(Diector.getInstance()
					.getDateManager().getLocalTime());
			Date oldTime = sDateFormat.parse(lDate);
			long diff = newTime.getTime() - oldTime.getTime();
			// 时间差换算
			long days = diff / MillisecondsInDay;
			long hours = (diff - days * MillisecondsInDay)
					/ MillisecondsInHour;
			long mins = (diff - days * MillisecondsInDay - hours
					* MillisecondsInHour)
					/ MillisecondsInMinute;
			// Three days or more shows the calendar date instead. It is cut from fixed offsets, so
			// the input must begin with a four-digit year, a two-digit month and a two-digit day.
			if (days >= 3) {
				// 要拼接的字符串showStr，年月日都要
				// yyyy-MM-dd 格式的分割出来年月日
				int year = StringUtils.parseInt(lDate
						.substring(0, 4));
				int month = StringUtils.parseInt(lDate
						.substring(5, 7));
				int day = StringUtils.parseInt(lDate
						.substring(8, 10));
				showStr = String.valueOf(year) + "年" + String.valueOf(month)
						+ "月" + String.valueOf(day) + "日";
			} else if (days < 3 && days >= 1) { // 1,2天前
				// 要拼接的字符串showStr ，xx天前
				showStr = String.valueOf(days) + "天前";
			} else if (days < 1 && hours >= 1) {
				// 要拼接的是xx小时前
				showStr = String.valueOf(hours) + "小时前";
			} else if (hours < 1 && mins >= 1) { // 1小时内 1<=x<=59分钟
				// 要拼接的是xx分钟前
				showStr = String.valueOf(mins) + "分钟前";
			} else if (mins < 1) {
				showStr = "刚刚";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return showStr;
	}

	public void bindView(View convertView, UserCommentInfo info) {
		if (convertView == null) {
			convertView = SceneCenter.inflateView(context,
					R.layout.talk_user_share_comment_item);
		}
		TextView timeView = (TextView) convertView.findViewById(R.id.timeView);
		TextView commentView = (TextView) convertView
				.findViewById(R.id.commentView);
		TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);

		timeView.setText(formatTime(info.getDateTime()));
		commentView.setText(info.getComment());
		nameView.setText(info.getUserName());

		String url = info.getPhotoUrl();
		// An empty URL or the literal text "null" counts as no photo, and the image is cleared so
		// a reused row does not keep another user's picture.
		if (url != null && !url.equals("") && !url.equals("null")) {
			NewsImageLoader.getInstance().displayImage(url,
					imageView, null,null);
		} else {
			imageView.setImageDrawable(null);
		}
	}

	@Override
	public void bindItem(View convertView, Object info) {
		// Rows must hold UserCommentInfo objects, or the cast throws ClassCastException.
		bindView(convertView, (UserCommentInfo) info);
	}

	public void setData(List data) {
		// A null list is ignored.
		if (data != null) {
			comments = data;
			appendItems(comments);
		}
	}
}
