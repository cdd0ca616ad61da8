package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.UCDataManager.UserScoreGroup;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

/**
 * Pages a share-news list 20 items at a time. pageOffset is advanced before each page is shown and
 * stepped back by 20 when a page comes back empty; an empty next page puts the end text in the
 * footer.
 */
public class ShareNewsListController implements HttpListener, OnScrollListener {
	private HttpCallback newsRequest = null;
	private NewsGroup newsGroup = null;
	private ListView listView = null;
	private ViewGroup containerView = null;
	private Context context = null;
	private int pageOffset = 0;
	private int lastVisibleIndex = 0, visibleItemCount = 0;
	// 2018: first page query, 2019: loading the next page
	private int queryMode = 2018;
	private NewsListAdapter adapter = null;
	private TextView footerView = null;
	private LoadingView loadingView;
	private final String emptyMessage = "当前已是最后一条记录！";
	private TextView emptyView = null;

	protected ShareNewsListController(ShellPanel aPage, ViewGroup view,
			Context context) {
		containerView = view;
		this.context = context;
	}

	/**
	 * Handles a next-page result: its rows are added after those shown. An empty or short page puts
	 * the end-of-list text in the footer, and onScrollStateChanged checks for that text to stop
	 * further requests.
	 */
	private void refreshNewsList() {
		newsGroup = Diector.getInstance().queryShNewsList();
		if (newsGroup.getNewsList().size() == 0) {
			emptyView.setVisibility(View.GONE);
			footerView.setText(emptyMessage);
			if (pageOffset >= 20) {
				pageOffset -= 20;
			}
		} else {
			adapter.addNews(newsGroup.getNewsList());
			adapter.notifyDataSetChanged();
			// Scrolls so the item that was last visible before the reload sits at the top. For
			// example, lastVisibleIndex 19 and visibleItemCount 8 select item 12.
			listView.setSelection(lastVisibleIndex - visibleItemCount + 1);
			footerView.setText(newsGroup.getNewsList().size() < 20 ? emptyMessage : "加载中...");
		}
	}

	/**
	 * Builds the adapter for the first page. The footer is added only when exactly 20 items
	 * arrive, because a shorter page means nothing is left to load.
	 */
	private void showNewsList(List inputList) {
		if (listView != null) {
			if (inputList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				if (pageOffset >= 20) {
					pageOffset -= 20;
				}
			} else {
				emptyView.setVisibility(View.GONE);
				if (inputList.size() == 20) {
					listView.addFooterView(footerView);
				}
				adapter = new NewsListAdapter(context);
				adapter.addNews(inputList);
				adapter.setMode(1);
				listView.setAdapter(adapter);
				listView.setOnScrollListener(this);
			}
		}
	}

	/**
	 * Allows only one request at a time: while newsRequest is non-null, further calls are dropped.
	 * onSuccess and onFailure reset it to null.
	 */
	private void requestShareNews(boolean ignoreCachedData) {
		if (newsRequest != null) {
			return;
		} else {
			// Unless told to skip the cache, shows the cached group 2 list (the first page, so the
			// next page is requested from 20) and sends no network request.
			if (!ignoreCachedData) {
				UserScoreGroup realNewsInfos = Diector.getInstance()
						.getShareNewsInfos(2);
				if (realNewsInfos != null) {
					pageOffset = 20;
					showNewsList(realNewsInfos.getList());
					return;
				}
			}
			loadingView.showLoading();
			newsRequest = new HttpCallback();
			// The offset has to be set before loading, because onSuccess matches its tag against
			// getShareUrl() plus "share".
			Diector.getInstance().setShareUrl(pageOffset);
			newsRequest.setListener(this);
			Diector.getInstance().loadShareNewsList(newsRequest);
		}
	}

	/**
	 * Resets paging and looks up the views. It must run before any other method, since they all
	 * use these fields.
	 */
	public void start(boolean ignoreCachedShareNews) {
		pageOffset = 0;
		queryMode = 2018;
		emptyView = (TextView) containerView
				.findViewById(R.id.share_news_log_empty);
		listView = (ListView) containerView.findViewById(R.id.share_list);
		loadingView = (LoadingView) containerView
				.findViewById(R.id.data_loadview);
		loadingView.build();
		if (footerView != null) {
			listView.removeFooterView(footerView);
		}
		footerView = new TextView(context);
		footerView.setText("更多");
		footerView.setHeight(50);
		footerView.setGravity(Gravity.CENTER);
		requestShareNews(ignoreCachedShareNews);
	}

	@Override
	public void onFailure(String tag, int statusCode, String responseString) {
		loadingView.hideLoading();
		newsRequest = null;
		// The helper reports an empty page here with the code 200: after a next page, the end.
		if (queryMode == 2019 && statusCode == 200) {
			footerView.setText(emptyMessage);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		this.visibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastVisibleIndex == i + 1 means the footer row, which sits one past the last adapter
		// item, is in view. adapter is null until a non-empty first page has been shown.
		int i = adapter.getCount() - 1;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (lastVisibleIndex == i + 1) {
				if (!footerView.getText().toString().equals(emptyMessage)) {
					queryMode = 2019;
					footerView.setText("加载中...");
					requestShareNews(true);
				}
			}
		}
	}

	@Override
	public void onSuccess(String tag) {
		loadingView.hideLoading();
		newsRequest = null;
		// Results whose tag does not match the current offset are ignored, apart from hiding the
		// loader and releasing the request slot.
		if (tag.equals(String.valueOf(Diector.getInstance().getShareUrl())
				+ "share")) {
			// The offset moves forward before the result is handled; an empty result steps it back
			// again.
			pageOffset += 20;
			switch (queryMode) {
			case 2018:
				newsGroup = Diector.getInstance().queryShNewsList();
				showNewsList(newsGroup.getNewsList());
				Diector.getInstance().updateShareNewInfos(2,
						newsGroup.getNewsList());
				break;
			case 2019:
				refreshNewsList();
				break;
			}
		}
	}
}
