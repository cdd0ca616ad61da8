/*
 * Fills an already inflated news row View from a NewsInfo, picking a filler method from the item's
 * NewsType. For topic, top and morning items, a type string of "tag_topic", "tag_top" or
 * "tag_morning" makes the row a coloured section label instead of a story. Normal items use the
 * no-image or one-image layout, based on the main image count. Story rows get a MyClickListener
 * that uses the stored Context to open ShellTalkLearning for that news item. Pictures come from
 * the first usable entries in the item's image path list, loaded through the NewsImageLoader
 * singleton.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NormalNewInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TopNewsInfo;
import com.iflytek.elpmobile.utils.StringUtils;

public class NewsUIHelper
{
	private static final int LAYOUT_NORMAL_2 = R.layout.news_item_2;
	private static final int LAYOUT_NORMAL_3 = R.layout.news_item_4;
	
	/**
	 * Context that each MyClickListener uses to build its Intent and start the activity, so it
	 * must be set before any row is clicked.
	 */
	Context mContext = null;
	
	public NewsUIHelper(Context context)
	{
		this.mContext = context;
	}
	
	/**
	 * 获取图片列表
	 * @param newsInfo 新闻数据
	 * @param getCount 要获取的图片张数
	 * @return 返回getCount张图片的url
	 * */
	private String[] getImagePath(NewsInfo newsInfo, int getCount)
	{
		int index = 0;
		// Builds an array of exactly getCount slots from the first non-empty entries that are not
		// "null". For example, images {"", "null", "a.jpg", "b.jpg"} with getCount 1 skips the
		// first two and returns {"a.jpg"}. A negative count returns null.
		if (getCount >= 0 )
		{
			String[] result = new String[getCount];
			String[] images = newsInfo.getImagePath();
			for (int i = 0; i < images.length; i++)
			{
				// Entries holding the literal text "null" are treated as missing, just like empty
				// ones.
				if (!StringUtils.isEmpty(images[i]) && !StringUtils.equals(images[i], "null"))
				{
					result[index] = images[i];
					// Returns as soon as the last slot is filled, so extra valid images are
					// ignored.
					if (index == getCount - 1)
						return result;
					
					index++;
				}
			}
			
			// When there are fewer valid images than requested, the trailing slots stay null. With
			// {"a.jpg"} and a count of 2, the result is {"a.jpg", null}.
			return result;
		}
		return null;
	}
	
	/** 加载topic样式 */
	private void loadTopicView(View v, NewsInfo newsInfo)
	{
		// A tag item only gets the green "Talk Show" label, and its topic views are left as they
		// were.
		if (StringUtils.equals(newsInfo.getType(), "tag_topic")) {
			loadTag(v, "Talk Show", "#95c259");
		}
		else
		{
			TextView title = (TextView)v.findViewById(R.id.topic_title);
			TextView translation = (TextView)v.findViewById(R.id.topic_translation);
			ImageView img = (ImageView)v.findViewById(R.id.topic_img);
			// If the row lacks any of these views, it was not inflated from the topic layout, so
			// nothing is filled in.
			if (title == null || translation == null || img == null)
				return;
			
			title.getPaint().setFakeBoldText(true);
			title.setText(newsInfo.getTitle());
	        
	        // The translation line is hidden when there is no translation. When shown, tapping it
	        // opens the same detail screen as the item.
	        if (StringUtils.isEmpty(newsInfo.getTranslate())) {
	        	translation.setVisibility(View.GONE);
			}
	        else
	        {
	        	translation.setVisibility(View.VISIBLE);
	        	translation.setText(newsInfo.getTranslate());
	        	translation.setClickable(true);
	        	translation.setOnClickListener(getClickListener(newsInfo));
	        }
	        
	        // Non-null for any non-negative count, but its single slot is null when the item has
	        // no usable image.
	        String path[] = getImagePath(newsInfo, 1);
	        if (null != path)
	        	NewsImageLoader.getInstance().displayImage(path[0], img, null, null);
		}
	}
	
	/** 加載top样式 */
	private void loadTopView(View v, NewsInfo newsInfo)
	{
		if (StringUtils.equals(newsInfo.getType(), "tag_top"))
			loadTag(v, "Top News", "#e96465");
		else
		{
			RelativeLayout shellItem = (RelativeLayout)v.findViewById(R.id.top_news_item);
			// The whole row is clickable, not just the title or image.
			shellItem.setOnClickListener(getClickListener(newsInfo));
			
			TextView title = (TextView)v.findViewById(R.id.top_title);
			TextView translate = (TextView)v.findViewById(R.id.top_translation);
			TextView category = (TextView)v.findViewById(R.id.top_category);
			ImageView image = (ImageView)v.findViewById(R.id.top_img);
			if (title == null || translate == null || category == null || image == null)
				return;
			
			title.getPaint().setFakeBoldText(true);
			title.setText(newsInfo.getTitle());
			translate.setText(newsInfo.getTranslate());
			// Only TopNewsInfo carries a category, so for other subclasses the category view keeps
			// whatever text it already had.
			if (newsInfo instanceof TopNewsInfo)
			{
				category.setText(((TopNewsInfo)newsInfo).getCategory());
			}
			String[] paths = getImagePath(newsInfo, 1);
			if (null != paths)
				NewsImageLoader.getInstance().displayImage(paths[0], image, null, null);
		}
	}
	
	/** 加载morning样式 */
	private void loadMorningView(View v, NewsInfo newsInfo)
	{
		if (StringUtils.equals(newsInfo.getType(), "tag_morning"))
			loadTag(v, "Morning Buzz", "#3695d9");
		else
		{
			TextView title = (TextView)v.findViewById(R.id.morning_news_title);
			TextView translate = (TextView)v.findViewById(R.id.morning_news_translate);
			View morningItem = v.findViewById(R.id.morning_news_item);
			if (title == null || translate == null)
				return;
			
			title.setText(newsInfo.getTitle());
			translate.setText(newsInfo.getTranslate());
			
			// Unlike the other fillers, this sets the click listener only after the text, so rows
			// without the title views get no listener.
			morningItem.setOnClickListener(getClickListener(newsInfo));
		}
	}
	
	/** 加载无图样式 */
	private void loadNoImageView(View v, NewsInfo newsInfo)
	{
		RelativeLayout shellItem = (RelativeLayout)v.findViewById(R.id.noimage_news_item);
		shellItem.setOnClickListener(getClickListener(newsInfo));
		
		TextView title = (TextView)v.findViewById(R.id.noimage_title);
		TextView abstr = (TextView)v.findViewById(R.id.noimage_translate);
		TextView category = (TextView)v.findViewById(R.id.noimage_category);
		if (title == null || abstr == null || category == null)
			return;
		
		title.getPaint().setFakeBoldText(true);// 粗体
		title.setText(newsInfo.getTitle());
		abstr.setText(newsInfo.getTranslate());
		
		// Only NormalNewInfo carries a category, so for other types the category text is left
		// unchanged.
		if (newsInfo instanceof NormalNewInfo)
			category.setText(((NormalNewInfo)newsInfo).getCategory());
	}
	
	/** 加載一張圖樣式 */
	private void loadOneImageView(View v, NewsInfo newsInfo)
	{
		RelativeLayout shellItem = (RelativeLayout)v.findViewById(R.id.oneimage_news_item);
		shellItem.setOnClickListener(getClickListener(newsInfo));
		
		TextView title = (TextView)v.findViewById(R.id.oneimage_title);
		TextView abstr = (TextView)v.findViewById(R.id.oneimage_translate);
		ImageView image = (ImageView)v.findViewById(R.id.oneimage_img);
		TextView category = (TextView)v.findViewById(R.id.oneimage_category);
		if (title == null || abstr == null || image == null)
			return;
		
		title.getPaint().setFakeBoldText(true);// 粗体
		title.setText(newsInfo.getTitle());
		abstr.setText(newsInfo.getTranslate());
		
		if (newsInfo instanceof NormalNewInfo)
			category.setText(((NormalNewInfo)newsInfo).getCategory());
		
		// Only the first usable image is shown, even when the item has several.
		String[] paths = getImagePath(newsInfo, 1);
		if (null != paths)
			NewsImageLoader.getInstance().displayImage(paths[0], image, null, null);
	}
	
	/** 加载正常类型的新闻 */
	private void loadNormalView(View v, NewsInfo newsInfo)
	{
		// A count of 0 uses the text-only row, and any count of 1 or more (for example 3) uses the
		// one-image row. A negative count leaves the view untouched.
		int imageNum = newsInfo.getMainImageNum();
		if (imageNum == 0)
			loadNoImageView(v, newsInfo);
		else if (imageNum >= 1)
			loadOneImageView(v, newsInfo);
	}
	
	/** 加载标签新闻 */
	private void loadTag(View v, String text, String color)
	{
		TextView tag = (TextView)v.findViewById(R.id.tag_first);

		if (tag == null)
			return;

		tag.setText(text);
		// The colour string must be in "#rrggbb" form, as the three constant colours passed here
		// are, or Color.parseColor throws IllegalArgumentException.
		tag.setBackgroundColor(Color.parseColor(color));
	}
	
	/** 加载两张图 */
	private void loadTwoImageView(NewsInfo newsInfo)
	{
		View v = SceneCenter.inflateView(mContext, R.layout.two_image_main);
		
		TextView title = (TextView)v.findViewById(R.id.two_image_title);
		ImageView image1 = (ImageView)v.findViewById(R.id.part1);
		ImageView image2 = (ImageView)v.findViewById(R.id.part2);
		
		if (null == title || null == image1 || null == image2)
			return;
		
		title.setText(newsInfo.getTitle());
		
		String[] paths = getImagePath(newsInfo, 2);
		if (null != paths)
		{
			NewsImageLoader.getInstance().displayImage(paths[0], image1, null, null);
			NewsImageLoader.getInstance().displayImage(paths[1], image2, null, null);
		}
	}
	
	/** 加载三张图 */
	private void loadThreeImageView(NewsInfo newsInfo)
	{
		View v = SceneCenter.inflateView(mContext, R.layout.three_image_main);
		
		TextView title = (TextView)v.findViewById(R.id.three_image_title);
		ImageView image1 = (ImageView)v.findViewById(R.id.part3);
		ImageView image2 = (ImageView)v.findViewById(R.id.part4);
		ImageView image3 = (ImageView)v.findViewById(R.id.part5);
		
		if (null == title || null == image1 || null == image2 || null == image3)
			return;
		
		title.setText(newsInfo.getTitle());
		
		String[] paths = getImagePath(newsInfo, 3);
		if (null != paths)
		{
			NewsImageLoader.getInstance().displayImage(paths[0], image1, null, null);
			NewsImageLoader.getInstance().displayImage(paths[1], image2, null, null);
			NewsImageLoader.getInstance().displayImage(paths[2], image3, null, null);
		}
	}
	
	/** 获取请看看详情 监听 */
	public MyClickListener getClickListener(NewsInfo newsInfo)
	{
		// Returns a new listener on each call, bound to this newsInfo and to the helper's Context.
		return new MyClickListener(newsInfo);
	}
	
	/**
	 * 加载显示不同新闻类型的view
	 * @param v 新闻view
	 * @param newsInfo 新闻数据
	 * */
	public void loadView(View v, NewsInfo newsInfo)
	{
		NewsType type = newsInfo.getNewsType();
		// Types other than these four fall to default and leave the view unchanged.
		switch (type)
		{
		case TopicNews:
			loadTopicView(v, newsInfo);
			break;
			
		case TopNews:
			loadTopView(v, newsInfo);
			break;
			
		case MorningNews:
			loadMorningView(v, newsInfo);
			break;
			
		case NormalNews:
			loadNormalView(v, newsInfo);			
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * An inner (non-static) class, so it reaches the enclosing helper's mContext when launching
	 * the detail screen.
	 */
	public class MyClickListener implements View.OnClickListener
	{
		private NewsInfo mNewsInfo = null;		
		
		MyClickListener(NewsInfo newsInfo)
		{
			this.mNewsInfo = newsInfo;
		}
		
		private void jumpShell()
		{
			Intent intent = new Intent();
			// The activity receives the item by id, type and title under the keys "newsid",
			// "newstype" and "newstitle". The enum type goes in as a Serializable extra.
			intent.putExtra("newsid", mNewsInfo.getNewsId());
			intent.putExtra("newstype", mNewsInfo.getNewsType());
			intent.putExtra("newstitle", mNewsInfo.getTitle());
			intent.setClass(mContext, ShellTalkLearning.class);
			mContext.startActivity(intent);
		}
		
		@Override
		public void onClick(View v) 
		{
			// A listener built with a null item ignores clicks instead of starting the activity.
			if (null != mNewsInfo)
				jumpShell();
		}
		
	}
}
