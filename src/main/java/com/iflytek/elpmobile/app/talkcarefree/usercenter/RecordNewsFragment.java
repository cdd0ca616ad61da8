/*
 * Shows the user's record list, 20 rows per page. initView resets the state and calls loadRecords,
 * which serves the first page from cache or sends a request. buildItems sorts each page through
 * ListSorter on getDate in "desc" order and inserts date header rows. showNews (first page) or
 * refreshRecords (next page) then put the rows into a NewsListAdapter. Scrolling onto the footer
 * sets requestMode to 2019 and loads again. A non-null request blocks further loads until
 * onSuccess or onFailure clears it.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.usercenter.sort.ListSorter;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.UCDataManager;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.MorningNewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NormalNewInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TopicNewsInfo;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

public class RecordNewsFragment implements AbsListView.OnScrollListener, HttpListener {
	private HttpCallback request = null;
	private NewsGroup newsGroup = null;
	private ListView listView = null;
	private ViewGroup container = null;
	private Context context = null;
	/**
	 * Rows built by buildItems for the latest page only; it is cleared on each call, then appended
	 * to the adapter.
	 */
	private List newsList = null;
	private NewsListAdapter adapter = null;
	private TextView footerView = null;
	/**
	 * Date of the last header, kept across pages, so a page that starts on the same date adds no
	 * header.
	 */
	private String lastDate = null;
	private int pageOffset = 0;
	private int lastVisibleItem = 0;
	private int visibleItemCount = 0;
	private int requestMode = 2018;
	/**
	 * Reset by initView, so the first buildItems call of each load starts with a forced date
	 * header; later pages add a header only when the date changes from lastDate.
	 */
	private int itemCount = 0;
	private final String emptyMessage = "\u5f53\u524d\u5df2\u662f\u6700\u540e\u4e00\u6761\u8bb0\u5f55\uff01";
	private TextView emptyView = null;
	private LoadingView loadingView;

	protected RecordNewsFragment(ShellPanel shellPanel,
			 ViewGroup vg,
			 Context context) {
		this.container = vg;
		this.context = context;
		newsList = new ArrayList();
	}

	/**
	 * Builds a header row of the class matching type; returns null for a type that matches none of
	 * the three.
	 */
	private NewsInfo createDateTag(String time, String type) {
		NewsInfo tagInfo = null;
		if (StringUtils.isEqual(type, "topic_news")) {
			tagInfo = new TopicNewsInfo();
			tagInfo.setDate(time);
			tagInfo.setType("tag_time");
		} else if (StringUtils.isEqual(type, "morning_buzz")) {
			tagInfo = new MorningNewsInfo();
			tagInfo.setDate(time);
			tagInfo.setType("tag_time");
		} else if (StringUtils.isEqual(type, "normal_news")) {
			tagInfo = new NormalNewInfo();
			tagInfo.setDate(time);
			tagInfo.setType("tag_time");
		}

		return tagInfo;
	}

	/**
	 * An empty first page steps pageOffset back from the 20 onSuccess added, 20 to 0, so the next
	 * request asks for the same offset again.
	 */
	private void showNews(List newsList) {
		if (listView != null) {
			if (newsList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				if (pageOffset >= 20)
					pageOffset -= 20;
			} else {
				emptyView.setVisibility(View.GONE);
				// Only a full page gets the footer, and it is added before setAdapter.
				if (newsList.size() == 20)
					listView.addFooterView(footerView);
				adapter = new NewsListAdapter(context);
				
				buildItems(newsList);
				
				adapter.addNews(this.newsList);
				adapter.setMode(0);
				
				listView.setAdapter(adapter);
				listView.setOnScrollListener(this);
			}
		}
	}

	private void loadRecords() {
		if (request == null) {
			UCDataManager.UserScoreGroup evalNewsInfos;
            // Cached records under key 1 (the first page) answer only the first load, and the next
            // page is requested from 20.
            if (requestMode == 2018 && (evalNewsInfos = Diector.getInstance().getEvalNewsInfos(1L)) != null) {
                pageOffset = 20;
                showNews(evalNewsInfos.getList());
            } else {
                // The URL carries the current pageOffset; pageOffset itself moves only in
                // onSuccess.
                loadingView.showLoading();
                request = new HttpCallback();
                Diector.getInstance().setRecordUrl(pageOffset);
                request.setListener(this);
                Diector.getInstance().loadRecordNewsList(request);
            }
		}
	}
	
	private void buildItems(List list) {
		newsList.clear();
		ListSorter sorter = new ListSorter();
		List tmpList = new ArrayList();
		sorter.sortBy(list, "getDate", "desc");

		// a date header is inserted before the first item and whenever the date changes
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			NewsInfo item = (NewsInfo) iter.next();
			// For example, with itemCount 0, items dated A, A, B become header A, A, A, header B,
			// B; a next page starting on B adds no header.
			if (itemCount == 0) {
				lastDate = item.getDate();
				String newsType = item.getType();
				newsList.add(createDateTag(lastDate, newsType));
			} else if (!lastDate.equals(item.getDate())) {
				lastDate = item.getDate();
				String newsType = item.getType();
				newsList.add(createDateTag(lastDate, newsType));
			}
			newsList.add(item);
			itemCount++;
		}
	}
	
	/**
	 * Handles a next-page reply. An empty page hides the empty hint, sets the end message (which
	 * stops further loads), and undoes the 20 added in onSuccess.
	 */
	private void refreshRecords() {
		newsGroup = Diector.getInstance().queryReNewsList();

		if (newsGroup.getNewsList().size() == 0) {
			emptyView.setVisibility(View.GONE);
			footerView.setText(emptyMessage);
			if (pageOffset >= 20)
				pageOffset -= 20;
		} else {
			buildItems(newsGroup.getNewsList());
			
			adapter.addNews(this.newsList);
			adapter.notifyDataSetChanged();

			// For example, with rows 12 to 20 visible this gives 20 - 9 + 1 = 12, the first row
			// that was visible.
			listView.setSelection(lastVisibleItem - visibleItemCount + 1);

			// A page shorter than 20 is the last one.
			footerView.setText(newsGroup.getNewsList().size() < 20 ? emptyMessage : "\u52a0\u8f7d\u4e2d...");
		}

	}

	/**
	 * Must run before any scroll or reply, because it finds the views the other methods use. It
	 * removes the old footer before making a new one.
	 */
	public void initView() {
		requestMode = 2018;
		pageOffset = 0;
		itemCount = 0;
		loadingView = (LoadingView) container.findViewById(R.id.loadingView);
		loadingView.build();
		emptyView = ((TextView) container.findViewById(R.id.txtEmpty));
		listView = ((ListView) container.findViewById(R.id.list));
		if (footerView != null)
			listView.removeFooterView(footerView);
		footerView = new TextView(context);
		footerView.setText("\u66f4\u591a");
		footerView.setHeight(50);
		footerView.setGravity(Gravity.CENTER);

		loadRecords();
	}

	@Override
	public void onFailure(String action, int errorCode, String errorInfo) {
		loadingView.hideLoading();
		// Clearing request lets the next scroll or initView load again.
		request = null;
		// The helper reports an empty page here with the code 200: after a next page, the end.
		if (requestMode == 2019 && errorCode == 200)
			footerView.setText(emptyMessage);
		else
			emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		this.visibleItemCount = visibleItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() is the footer's index when the footer is shown.
		int i = adapter.getCount();
		// Without the footer, lastVisibleItem never exceeds getCount() - 1, so a short list never
		// triggers a load.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == i
				&& (!emptyMessage.equals(footerView.getText().toString()))) {
			requestMode = 2019;
			footerView.setText("\u52a0\u8f7d\u4e2d...");
			loadRecords();
		}
	}

	@Override
	public void onSuccess(String action) {
		loadingView.hideLoading();
		request = null;
		// Only a reply whose action is the record URL plus "record" is handled; other replies only
		// hide the loading view.
		if (action.equals(Diector.getInstance().getRecordUrl() + "record")) {
			// Advanced before routing, so an empty result in showNews or refreshRecords can step
			// it back by 20.
			pageOffset += 20;
			// 2018: first load, 2019: next page
			switch (requestMode) {
			case 2018:
				newsGroup = Diector.getInstance().queryReNewsList();
				showNews(newsGroup.getNewsList());
				// The first page is cached under key 1, which loadRecords reads on a later first
				// load.
				Diector.getInstance().updateEvalNewInfos(1L,
						newsGroup.getNewsList());
				break;
			case 2019:
				refreshRecords();
				break;
			}
		}
	}
}
