/*
 * Shows the ranking of users' scores for one news item, with a count header, a list loaded in
 * pages of 20, an empty or failure panel with retry, and a footer that loads more. The constructor
 * reads the news id from the Activity intent, registers for app events, and through initViews
 * starts the loading indicator and calls loadData. loadData takes a locally held count or requests
 * it. loadPage then shows locally held first-page rows or requests a page at pageOffset. All
 * responses arrive in onSuccess, where requestCode decides whether a response is a count, a first
 * page or a next page.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.framework.dispatch.listener.Listener;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.UCDataManager.UserScoreGroup;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

public class USTopView extends LinearLayout implements OnClickListener,
		OnScrollListener, Listener, HttpListener {
	private ListView listView = null;

	private ScoreAdapter scoreAdapter = null;

	/**
	 * Holds the last visible position from onScroll; with visibleItemCount it spots the footer and
	 * restores the scroll position after an append.
	 */
	private int lastVisibleItem = 0;

	private int visibleItemCount = 0;

	private LoadingView loadingView = null;

	private TextView footerView = null;

	private UserShareHelper shareHelper = null;

	// 2011: 用户评分统计; 2018: 排行首页; 2019: 排行下一页
	private int requestCode = 2018;

	/**
	 * Counts the rows loaded so far. It rises by 20 on each page success, drops by 20 when a page
	 * comes back empty or short, and is sent as the offset of the next page request.
	 */
	private int pageOffset = 0;

	/**
	 * Non-null while a request is pending, and loadPage does nothing until onSuccess or onFailure
	 * clears it.
	 */
	private HttpCallback httpRequest = null;

	/**
	 * Used when the Activity intent has no "newsid" extra.
	 */
	private long newsId = 6;

	private TextView countView = null;

	private UserCountInfo countInfo = null;

	private RelativeLayout emptyLayout = null;

	private TextView emptyText = null;

	private Button retryButton = null;
	
	private final String endText = "当前已是最后一条记录！";

	public USTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = this.inflate(context, R.layout.fragment_us_top, this);
		if (this.getContext() instanceof Activity) {
			Intent it = ((Activity) this.getContext()).getIntent();
			if (it != null)
				this.newsId = it.getLongExtra("newsid", this.newsId);
		}
		initViews(v);
		AppModule.getInstance().registerEventListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// the view leaves with its page or screen, which inflate a new one when shown again
		AppModule.getInstance().unregisterEventListener(this);
	}

	private void loadData() {
		String user = UserSession.getInstance().getUserName();
		// A locally held count skips the count request and goes straight to the first page.
		countInfo = Diector.getInstance().getLocalUserCountInfo(newsId,user);
		if(countInfo!=null){
			requestCode = 2018;
			loadPage();
		}else{
			httpRequest = new HttpCallback();
			shareHelper = new UserShareHelper();
			UserScoreInfo usi = Diector.getInstance().getLocalUserInfo(newsId,
					user);
			if (usi == null) {
				usi = new UserScoreInfo();
				// With no local score, 85 of 100 (4.25 on the 0-5 scale) is sent as the score for the
				// count request.
				usi.setScore(4.25);
			}
			// Request 2011 asks for the count using the user's score, and onSuccess case 2011 then
			// loads the first page.
			shareHelper.setUrl(2011, 0,
					newsId, usi.getScore());
			shareHelper.httpGetDate(httpRequest, null);
			httpRequest.setListener(this);
			requestCode = 2011;
		}
	}

	private void showTopList(List data) {
		// Example: a top count of 41 shows as 42.
		if (countInfo != null)
			countView.setText(String.valueOf(countInfo.getTopCounts() + 1));
		if (data == null || data.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText("还没有人评测，快来抢沙发！");
			// An empty first page takes back the 20 that onSuccess added, so 20 returns to 0.
			if(pageOffset>=20)
				pageOffset-=20;
		} else {
			emptyLayout.setVisibility(View.GONE);
			// A fresh adapter replaces the old list, so only first pages take this path; next
			// pages go through appendNextPage.
			scoreAdapter = new ScoreAdapter(getContext());
			scoreAdapter.setData(data, newsId);
			// The footer only appears after a full first page of 20, since a shorter one means
			// there is nothing more to load.
			if(data.size()==20 && listView.getFooterViewsCount()==0)
				listView.addFooterView(footerView);
			listView.setAdapter(scoreAdapter);
			// The scroll listener is set only once an adapter exists, and onScrollStateChanged
			// relies on that.
			listView.setOnScrollListener(this);
		}
		if (loadingView != null)
			loadingView.hideLoading();
	}

	private void loadPage() {
		if (httpRequest == null) {
			UserScoreGroup group = Diector.getInstance()
					.getTopUserScores(newsId);
			// Locally held first-page rows are shown without a network call.
			if (group != null && requestCode == 2018) {
				pageOffset+=20;
				showTopList(group.getList());
			} else {
				httpRequest = new HttpCallback();
				shareHelper = new UserShareHelper();
				// URL code 2015 fetches a page at pageOffset for both first and next pages.
				// requestCode keeps the caller's value so onSuccess knows which kind it is.
				shareHelper.setUrl(2015,
						pageOffset, newsId, 0);
				shareHelper.httpGetDate(httpRequest, null);
				httpRequest.setListener(this);
			}
		}
	}

	private void appendNextPage() {
		emptyLayout.setVisibility(View.GONE);
		List appendList = shareHelper.getJsonHelper().getUserRecordingTopInfo();

		if (appendList.size() > 0) {
			scoreAdapter.setData(appendList, newsId);
			scoreAdapter.notifyDataSetChanged();
		}
		// A short page is treated as the end, after its rows are added; the offset is taken back
		// by 20.
		if (appendList.size() < 20) {
			footerView.setText(endText);
			if(pageOffset>=20){
				pageOffset-=20;
			}
		} else {
			// Brings back the first row seen before the append: last visible 19 with 8 visible
			// selects position 12.
			listView.setSelection(lastVisibleItem-visibleItemCount+1);
			footerView.setText("加载中...");
		}
	}

	public void initViews(View view) {
		emptyLayout = (RelativeLayout) view.findViewById(R.id.emptyLayout);
		emptyText = (TextView) view.findViewById(R.id.emptyText);
		retryButton = (Button) view.findViewById(R.id.retryButton);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		countView = (TextView) view.findViewById(R.id.countView);
		retryButton.setOnClickListener(this);

		footerView = new TextView(getContext());
		// Starts the loading indicator; showTopList and onFailure call hideLoading() on it.
		loadingView.build();
		loadingView.showLoading();
		footerView.setText("更多");
		footerView.setBackgroundColor(Color.parseColor("#ffffff"));
		footerView.setHeight(50);
		footerView.setGravity(Gravity.CENTER);
		listView = (ListView) view.findViewById(R.id.scoreList);
		// Called last because the locally held path reaches showTopList at once, which needs
		// listView, countView and footerView set up.
		loadData();
	}

	@Override
	public boolean onEvent(Context context, int event, Object data) {
		switch (event) {
		case 2017:
			// Detaching the listener sends the pending answer nowhere, and the list then reloads
			// from offset 0 as a first page.
			if (httpRequest != null) {
				httpRequest.setListener(null);
				httpRequest = null;
			}
			requestCode = 2018;
			this.pageOffset = 0;
			httpRequest = new HttpCallback();
			shareHelper = new UserShareHelper();
			shareHelper.setUrl(2015,
					pageOffset, newsId, 0);
			shareHelper.httpGetDate(httpRequest, null);
			httpRequest.setListener(this);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.retryButton:
			// Retry reloads the first page when nothing has loaded yet, and otherwise loads the
			// next page.
			if(pageOffset<=0)
				requestCode = 2018;
			else
				requestCode = 2019;
			loadingView.showLoading();
			loadPage();
			break;
		}
	}

	@Override
	public void onFailure(String strMessage, int ErrorCode, String URL) {
		// Clearing the pending marker lets the retry button call loadPage again.
		httpRequest = null;
		if (loadingView != null)
			loadingView.hideLoading();
		emptyLayout.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);
		emptyText.setText("加载失败");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int ListvisibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + ListvisibleItemCount - 1;
		visibleItemCount = ListvisibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() is the footer's position, so this fires when the footer is the last row
        // seen.
        int itemsLastIndex = scoreAdapter.getCount();
        // Example: with 40 rows the footer is position 40, so resting with position 40 visible
        // loads the next page, and the end text stops any further loads.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
        	if(!footerView.getText().toString().equals(endText)){
        		requestCode = 2019;
				footerView.setText("加载中...");
        		loadPage();
        	}
        }
		
	}

	@Override
	public void onSuccess(String strMessage) {
		// Cleared first so that loadPage, called from case 2011, can issue the next request.
		httpRequest = null;
		switch(requestCode){
		case 2011:
			countInfo = shareHelper.getJsonHelper().getUserCountInfo();
			requestCode = 2018;
			loadPage();
			break;
		case 2018:
			// Added before the rows are used; the empty and last-page paths subtract it again.
			pageOffset+=20;
			List list = shareHelper.getJsonHelper()
					.getUserRecordingTopInfo();
			showTopList(list);
			Diector.getInstance().updateTopUserScores(newsId, list);
			break;
		case 2019:
			// Raised before appendNextPage, which takes it back on a short page.
			pageOffset+=20;
			appendNextPage();
			break;
		}
	}

	
}
