/*
 * Backs a news list with six row layouts. Items whose type string starts with "tag_" become
 * disabled header rows without a click handler. Other items are mapped to one layout by news type
 * and main image count. getItemViewType picks the type, createConvertView inflates its layout when
 * no recycled view is passed, and getView binds the item through the shared NewsUIHelper. The
 * adapter keeps its own copy of the items, filled by setList and copied out by getList.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupNewsAdapter extends BaseAdapter {
	
	
	private final static int TYPE_0 = 0;
	private final static int TYPE_1 = 1;
	private final static int TYPE_2 = 2;
	private final static int TYPE_3 = 3;
	private final static int TYPE_4=4;
	private final static int TYPE_5=5;
	
	
	
	private final static int LAYOUT_TAG = R.layout.news_item_tag;
	private final static int LAYOUT_MORNING = R.layout.news_item_0;
	private final static int LAYOUT_NORMAL_0 = R.layout.news_item_1;
	private final static int LAYOUT_NORMAL_1 = R.layout.news_item_2;
	private final static int LAYOUT_TOPIC = R.layout.news_item_4;
	private final static int LAYOUT_TOP = R.layout.news_item_6;
	
	
	private List mList = new ArrayList();
	
	private Context mContext = null;
	
	private NewsUIHelper mNewsUIHelper = null;
	
	public GroupNewsAdapter(Context context) {
		mContext = context;
		mNewsUIHelper = new NewsUIHelper(mContext);
	}
	
	private View createConvertView(int type, NewsInfo news) {
		View ret = null;
		switch(type) {
			case TYPE_0:
				ret = SceneCenter.inflateView(mContext, LAYOUT_TAG);
				break;
			case TYPE_1:
				ret =SceneCenter.inflateView(mContext, LAYOUT_MORNING);
				break;
			case TYPE_2:
				ret = SceneCenter.inflateView(mContext, LAYOUT_NORMAL_0);
				break;
			case TYPE_3:
				ret = SceneCenter.inflateView(mContext, LAYOUT_NORMAL_1);
				break;
			case TYPE_4:
				ret=SceneCenter.inflateView(mContext, LAYOUT_TOPIC);
				break;
			case TYPE_5:
				ret=SceneCenter.inflateView(mContext, LAYOUT_TOP);
				break;
			
		}
		// A type outside 0 to 5 matches no case and returns null.
		return ret;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null; the methods below use the result directly, so they
		// expect a valid position.
		if (position >= 0 && position < getCount()) {
			return mList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		NewsInfo news = (NewsInfo)getItem(position);
		// Stays -1 for a normal item with a negative image count, or for a news type not handled
		// below.
		int type = -1;
		if (news.getType().startsWith("tag_")) {
			type = TYPE_0;
		} else {
			NewsInfo.NewsType anItemType = news.getNewsType();
			switch(anItemType) {
				case MorningNews:
					type = TYPE_1;
					break;
				case TopicNews:
					type=TYPE_4;
					break;
				case TopNews:
					type=TYPE_5;
					break;
				case NormalNews:
					// Example: no main images gives the plain layout (type 2); one or more gives
					// the image layout (type 3).
					int nImgCnt = news.getMainImageNum();
					if (nImgCnt == 0) {
						type = TYPE_2;
					} else if (nImgCnt >= 1) {
						type = TYPE_3;
					}
					break;
				
			}
		}
		return type;
	}

	public List getList() {
		List ret = new ArrayList();
		ret.addAll(mList);
		return ret;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		NewsInfo news = (NewsInfo)getItem(position);
		if (news.getNewsType() == null) {
			return null;
		}
		
		// ListView passes back only a view of the same type, so a recycled view already has the
		// right layout and is only rebound.
		if (convertView == null) {
			ret = createConvertView(getItemViewType(position), news);
		} else {
			ret = convertView;
		}
		if (ret != null) {
			if (!news.getType().startsWith("tag_")) {
				ret.setOnClickListener(mNewsUIHelper.getClickListener(news));
			}
			mNewsUIHelper.loadView(ret, news);
		}
		
		return ret;
	}
	
	@Override
	public int getViewTypeCount() {
		// Matches the six types 0 to 5 returned by getItemViewType.
		return 6;
	}

	@Override
	public boolean isEnabled(int position) {
		NewsInfo news = (NewsInfo)getItem(position);
		if (news.getType().startsWith("tag_")) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	public void setList(List list) {
		mList.clear();
		// Copies the contents, so later changes to the caller's list do not reach the adapter. It
		// does not notify, so the caller must call notifyDataSetChanged.
		mList.addAll(list);
	}
	
	
}
