/*
 * Fills the rows of a score list, where each UserScoreInfo shows a name, gender icon, time label,
 * score out of 100 and photo, plus a play button. All play buttons share one
 * ScoreItemClickListener, which gets the row from the button's tag and the news id stored by
 * setData. formatTime first moves the record time in six-hour steps against the server time held
 * in BaseGlobalVariables, then measures the age against the device clock.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.elpmobile.framework.ui.entity.BaseListAdapter;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.NewsImageLoader;
import com.iflytek.elpmobile.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScoreAdapter extends BaseListAdapter {
	Context context3 = null;
	private List scores = new ArrayList();
	/**
	 * Package-visible, like context3, so ScoreItemClickListener can read it; setData sets it.
	 */
	long newsId = 0;
	View.OnClickListener itemClickListener = new ScoreItemClickListener(this);

	public ScoreAdapter(Context ctx) {
		context3 = ctx;
		super.setup(context3, R.layout.talk_user_share_score_item);
	}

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
			Date oldTime = sDateFormat.parse(lDate);
			long newlong = oldTime.getTime();
			// When server time is known and the record is earlier, the record time moves forward
			// six hours at a time until it reaches or passes server time, then six hours more, so
			// it lands six to twelve hours after server time. Example: record 10:00 and server
			// 20:00 give 16:00, then 22:00, then 04:00 the next day. Otherwise the record time is
			// used as it is.
			if (BaseGlobalVariables.mCurrentDateInfo != null) {
				long servlong = BaseGlobalVariables.mCurrentDateInfo.getDate()
						.getTime();// 拿到服务器时间
				if (newlong < servlong) {
					while (true) {
						newlong = newlong + 6 * MillisecondsInHour;
						if (newlong >= servlong)
							break;
					}
					// 取时间差的上限，6小时
					newlong = newlong + 6 * MillisecondsInHour;
				}
			}
			long newTime = System.currentTimeMillis();
			long diff = newTime - newlong;
			// A record ahead of the device clock counts as zero age and shows "刚刚".
			if (diff < 0) {
				diff = 0;
			}
			// 时间差换算
			long days = diff / MillisecondsInDay;
			long hours = (diff - days * MillisecondsInDay) / MillisecondsInHour;
			long mins = (diff - days * MillisecondsInDay - hours
					* MillisecondsInHour)
					/ MillisecondsInMinute;
			// The date is cut from the "yyyy-MM-dd" prefix of the stored string, so this label
			// shows the stored date, not the shifted time used above.
			if (days >= 3) {
				// 要拼接的字符串showStr，年月日都要
				// yyyy-MM-dd 格式的分割出来年月日
				int year = StringUtils.parseInt(lDate.substring(0,
						4));
				int month = StringUtils.parseInt(lDate.substring(5,
						7));
				int day = StringUtils
						.parseInt(lDate.substring(8, 10));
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

	public void bindView(View convertView, UserScoreInfo info) {
		if (convertView == null) {
			convertView = SceneCenter.inflateView(context3,
					R.layout.talk_user_share_score_item);
		}
		TextView nameView = (TextView) convertView
				.findViewById(R.id.nameView);
		ImageView genderView = (ImageView) convertView
				.findViewById(R.id.genderView);
		TextView timeView = (TextView) convertView
				.findViewById(R.id.timeView);
		TextView scoreView = (TextView) convertView
				.findViewById(R.id.scoreView);
		Button playBtn = (Button) convertView
				.findViewById(R.id.playButton);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.image);

		nameView.setText(info.getUserName());
		// English and Chinese spellings are both accepted, and any other value leaves the icon
		// transparent.
		if (info.getSex().equals("female") || info.getSex().equals("女")) {
			genderView.setBackgroundResource(R.drawable.talk_comment_gender_woman);
		} else if (info.getSex().equals("male") || info.getSex().equals("男")) {
			genderView.setBackgroundResource(R.drawable.talk_comment_gender_man);
		} else {
			genderView.setBackgroundResource(android.R.color.transparent);
		}

		timeView.setText(formatTime(info.getDateTime()));
		scoreView.setText(String.valueOf(info.getScore100()));

		// The tag carries the row's record to the shared listener.
		playBtn.setTag(info);
		playBtn.setOnClickListener(itemClickListener);
		String url = info.getPhotoUrl();
		if (url != null && !url.equals("") && !url.equals("null")) {
			NewsImageLoader.getInstance().displayImage(url,
					imageView, null,null);
		}else{
			// With no usable URL a transparent image is shown, so a reused row drops the previous
			// photo.
			imageView.setImageResource(android.R.color.transparent);
		}
	}

	@Override
	public void bindItem(View convertView, Object info) {
		bindView(convertView, (UserScoreInfo) info);
	}

	public void setData(List data, long newsId2) {
		// Null is ignored; otherwise the news id is stored for the click listener and the rows go
		// to the base adapter.
		if (data != null) {
			scores = data;
			newsId = newsId2;
			appendItems(scores);
		}
	}
}
