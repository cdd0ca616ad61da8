/*
 * Feeds a ListView with a flat list of news rows and date header rows. It inflates one of two
 * layouts per row and hands the data to NewsItemBinder for display. Rows whose type starts with
 * "tag_time" are headers: layout type 0, no click listener, and disabled. Callers fill it with
 * clear and addNews, then call notifyDataSetChanged themselves.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	/**
	 * Rows in display order; addNews appends, so rows from a later page follow the earlier ones.
	 */
	private List newsList = new ArrayList();
	/**
	 * Passed to the binder at the start of each getView, so setMode affects rows drawn afterwards.
	 */
	private int mode = 0;
	private NewsItemBinder itemBinder = null;
	private Context context = null;

	public NewsListAdapter(Context context) {
		this.context = context;

		itemBinder = new NewsItemBinder(context);
	}

	/**
	 * Returns null for any type other than 0 or 1.
	 */
	private View createView(int type, NewsInfo news) {
		View view = null;
		switch (type) {
		case 0:
			view = SceneCenter.inflateView(context, R.layout.fragment_title);
			break;
		case 1:
			view = SceneCenter.inflateView(context, R.layout.fragment_list_item);
			break;
		}

		return view;
	}

	public void clear() {
		newsList.clear();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void addNews(List newsList) {
		this.newsList.addAll(newsList);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int index) {
		return (index >= 0 && index < getCount()) ? newsList.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public int getItemViewType(int position) {
		NewsInfo newsInfo = (NewsInfo) getItem(position);
		int type = -1;

		// date header rows use type 0, news rows type 1
		if (newsInfo.getType().startsWith("tag_time")) {
			type = 0;
		} else if (newsInfo.getNewsType() != null) {
			switch (newsInfo.getNewsType()) {
			case TopicNews:
			case MorningNews:
			case TopNews:
			case NormalNews:
				type = 1;
				break;
			default:
				type = -1;
			}
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		itemBinder.setViewMode(mode);

		NewsInfo newsInfo = (NewsInfo) getItem(position);

		// A row with no news type is drawn as an empty placeholder view.
		if (newsInfo.getNewsType() == null)
			return new View(context);

		View view = null;
		// A recycled convertView is reused as is, since ListView only passes back a view of the
		// same type.
		if (convertView == null)
			view = createView(getItemViewType(position), newsInfo);
		else
			view = convertView;

		if (view != null) {

			if (!newsInfo.getType().startsWith("tag_time")) {
				view.setOnClickListener(itemBinder.createClickListener(newsInfo));
			}

			itemBinder.bindView(view, newsInfo);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		NewsInfo newsInfo = (NewsInfo) getItem(position);
		if (newsInfo.getType().startsWith("tag_time")) {
			return false;
		}
		return super.isEnabled(position);
	}
}
