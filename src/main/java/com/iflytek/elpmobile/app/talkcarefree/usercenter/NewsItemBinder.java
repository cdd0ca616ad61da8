/*
 * Fills a news list row's views from a NewsInfo, choosing how by a view mode and by the news type.
 * bindView routes to one of three dispatchers by viewMode, and each dispatcher switches on the
 * news type and calls a per-type binder. That binder looks up the row's child views into the
 * shared view fields and writes the title, score, learn time and background, plus an image for
 * normal news. Items whose type is "tag_time" are date rows and only get the English date. The
 * view fields are overwritten on each bind, so they hold the views of whichever row last went
 * through bindViews.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.NewsImageLoader;
import com.iflytek.elpmobile.utils.StringUtils;

public class NewsItemBinder {
	Context context = null;
	/**
	 * 0 binds by type, 1 differs from 0 only for topic news, and 2 hides scores and attaches
	 * listeners; any other value makes bindView do nothing.
	 */
	private int viewMode = 0;
	
	public NewsItemBinder(Context context) {
		this.context = context;
	}
	
	/**
	 * Filled by bindViews (dateView only by bindDateTag) and reused for every row, so each bind
	 * must look them up again before writing.
	 */
	private TextView timeView = null;
	private ImageView backgroundView = null;
	private TextView titleView = null;
	private TextView dateView = null;
	private TextView scoreView = null;
	private ImageView imageView = null;
	
	/**
	 * dateView is not looked up here; only bindDateTag sets it.
	 */
	private void bindViews(View view) {
		this.timeView = (TextView) view.findViewById(R.id.news_learn_time);
		this.backgroundView = (ImageView) view.findViewById(R.id.news_background);
		this.titleView = (TextView) view.findViewById(R.id.news_title);
		this.scoreView = (TextView) view.findViewById(R.id.news_score);
		this.imageView = (ImageView) view.findViewById(R.id.news_image);
	}
	
	/**
	 * Returns the first maxCount paths that are neither empty nor the text "null". It returns null
	 * when maxCount is not positive, when getMainImageNum() is below maxCount, or when the array
	 * holds fewer usable paths. For example, with maxCount 1 and paths ["", "null", "a.jpg"], the
	 * first two are skipped and ["a.jpg"] is returned.
	 */
	private String[] getValidImages(NewsInfo newsInfo, int maxCount) {
		if (maxCount > 0 && newsInfo.getMainImageNum() >= maxCount) {
			String[] images = new String[maxCount];
			String[] imagePaths = newsInfo.getImagePath();
			
			int index = 0;
			for (int i = 0; i < imagePaths.length; i++) {
				String imagePath = imagePaths[i];
				if (!StringUtils.isEmpty((CharSequence)imagePath) &&
						!StringUtils.isEqual(imagePath, "null")) {
					images[index] = imagePath;
					// Stops as soon as the result is full, so later paths are not scanned.
					if (index == maxCount - 1)
						return images;
					else index++;
				}
			}
			return null;
		} else return null;
	}
	
	/**
	 * Mode 0; a null news type leaves the row untouched.
	 */
	private void bindItemByType(View convertView, NewsInfo newsInfo) {
		if (newsInfo.getNewsType() == null)
			return;

		switch (newsInfo.getNewsType()) {
		case TopicNews:
			bindTopicTitle(convertView, newsInfo);
			break;
		case MorningNews:
			bindMorningNews(convertView, newsInfo);
			break;
		case TopNews:
			bindTopNews(convertView, newsInfo);
			break;
		case NormalNews:
			bindNormalNews(convertView, newsInfo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A null score or learn time leaves that view's current text unchanged.
	 */
	private void bindScoreAndTime(NewsInfo newsInfo) {
		if (newsInfo.getScord() != null)
			this.scoreView.setText(newsInfo.getScord());

		if (newsInfo.getLearnTime() != null)
			this.timeView.setText(newsInfo.getLearnTime());
	}
	
	/**
	 * Mode 1: same as mode 0, except topic news goes to bindScoredTopic, which writes score and
	 * time without checking for a date row.
	 */
	private void bindLearnItem(View convertView, NewsInfo newsInfo) {
		if (newsInfo.getNewsType() == null)
			return;

		switch (newsInfo.getNewsType()) {
		case TopicNews:
			bindScoredTopic(convertView, newsInfo);
			break;
		case MorningNews:
			bindMorningNews(convertView, newsInfo);
			break;
		case TopNews:
			bindTopNews(convertView, newsInfo);
			break;
		case NormalNews:
			bindNormalNews(convertView, newsInfo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Mode 2: topic news always loses its score view, while the other types hide it only on
	 * non-date rows.
	 */
	private void bindClickableItem(View convertView, NewsInfo newsInfo) {
		if (newsInfo.getNewsType() == null)
			return;

		switch (newsInfo.getNewsType()) {
		case TopicNews:
			bindPlainTitle(convertView, newsInfo);
			scoreView.setVisibility(View.GONE);
			break;
		case MorningNews:
			bindMorningNews(convertView, newsInfo);
			if (!StringUtils.isEqual(newsInfo.getType(), "tag_time"))
				scoreView.setVisibility(View.GONE);
			break;
		case TopNews:
			bindTopNews(convertView, newsInfo);
			if (!StringUtils.isEqual(newsInfo.getType(), "tag_time"))
				scoreView.setVisibility(View.GONE);
			break;
		case NormalNews:
			bindNormalNews(convertView, newsInfo);
			if (!StringUtils.isEqual(newsInfo.getType(), "tag_time"))
				scoreView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// Every bound row gets the long-click listener, but only types not starting with "tag_"
		// get the click that opens learning, so date rows are not clickable.
		if (convertView != null)
			convertView.setOnLongClickListener(new NewsItemLongClickListener(this, newsInfo));
		
		if (convertView != null && !newsInfo.getType().startsWith("tag_"))
			convertView.setOnClickListener(new NewsItemClickListener(this, newsInfo));
	}
	
	private void bindScoredTopic(View view, NewsInfo newsInfo) {
		bindViews(view);
		bindScoreAndTime(newsInfo);
		this.titleView.setText(newsInfo.getTitle());
		this.backgroundView.setBackgroundResource(R.drawable.cinema_list_img_3);
	}

	private void bindPlainTitle(View view, NewsInfo newsInfo) {
		bindViews(view);
		this.titleView.setText(newsInfo.getTitle());
		this.backgroundView.setBackgroundResource(R.drawable.cinema_list_img_3);		
	}
	
	/**
	 * Loads at most one image, the first usable path, and only when the item reports at least one
	 * main image.
	 */
	private void bindNormalNews(View view, NewsInfo newsInfo) {
		if (StringUtils.isEqual(newsInfo.getType(), "tag_time")) {
			bindDateTag(view, newsInfo);
			return;
		} else {
			int maxCount = newsInfo.getMainImageNum();
			bindViews(view);
			
			if (maxCount > 0) {
				String[] images = getValidImages(newsInfo, 1);
				if (images != null) {
					NewsImageLoader.getInstance().displayImage(images[0],
							this.imageView, null, null);
				}
			}
			
			bindScoreAndTime(newsInfo);
			this.titleView.setText(newsInfo.getTitle());
			this.backgroundView.setBackgroundResource(R.drawable.cinema_list_img_5);
		}
	}
	
	private void bindTopicTitle(View view, NewsInfo newsInfo) {
		if (StringUtils.isEqual(newsInfo.getType(), "tag_time")) {
			bindDateTag(view, newsInfo);
			return;
		} else {
			bindViews(view);
			bindScoreAndTime(newsInfo);
			this.titleView.setText(newsInfo.getTitle());
			this.backgroundView.setBackgroundResource(R.drawable.cinema_list_img_3);
		}
	}
	
	private void bindMorningNews(View view, NewsInfo newsInfo) {
		if (StringUtils.isEqual(newsInfo.getType(), "tag_time")) {
			bindDateTag(view, newsInfo);
			return;
		} else {
			bindViews(view);
			bindScoreAndTime(newsInfo);
			this.titleView.setText(newsInfo.getTitle());
			this.backgroundView.setBackgroundResource(R.drawable.cinema_list_img_4);
		}
	}
	
	private void bindTopNews(View view, NewsInfo newsInfo) {
		if (StringUtils.isEqual(newsInfo.getType(), "tag_time")) {
			bindDateTag(view, newsInfo);
			return;
		} else {
			bindViews(view);
			bindScoreAndTime(newsInfo);
			this.titleView.setText(newsInfo.getTitle());
			this.backgroundView.setBackgroundResource(R.drawable.cinema_list_img_5);
		}
	}
	
	/**
	 * Date rows never call bindViews, so the other view fields still point at the previously bound
	 * row.
	 */
	private void bindDateTag(View view, NewsInfo newsInfo) {
		this.dateView = (TextView) view.findViewById(R.id.news_date);
		this.dateView.setText(newsInfo.getEnglishDate());
		return;
	}
	
	/**
	 * Lets callers open the same learning screen as a row click without binding a row.
	 */
	public NewsItemClickListener createClickListener(NewsInfo newsInfo) {
		return new NewsItemClickListener(this, newsInfo);
	}
	
	public void setViewMode(int mode) {
		this.viewMode = mode;
	}
	
	/**
	 * The mode set by setViewMode applies to this and all later binds until changed.
	 */
	public void bindView(View view, NewsInfo newsInfo) {
		switch (viewMode) {
		case 0:
			bindItemByType(view, newsInfo);
			break;
		case 1:
			bindLearnItem(view, newsInfo);
			break;
		case 2:
			bindClickableItem(view, newsInfo);
			break;
		}
	}
}
