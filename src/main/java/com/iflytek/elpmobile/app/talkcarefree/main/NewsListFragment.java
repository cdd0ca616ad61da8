/*
 * Shows a loading view and requests the news list for its date. On success it fills the layout
 * from Diector's stored copy, and release drops its references so that late callbacks do nothing.
 */
package com.iflytek.elpmobile.app.talkcarefree.main;

import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.MainNewsLayout;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

/**
 * News list for one date. Loading starts in onInit, and after release the HTTP callbacks are
 * ignored.
 */
public class NewsListFragment extends ShellPage implements HttpListener {
	
	private DateInfo dateInfo = null;
	
	private LoadingView loadingView = null;

	private MainNewsLayout newsLayout = null;

	private HttpCallback loader = null;
	
	public NewsListFragment(ShellPanel parent) {
		super(parent);
		loader = new HttpCallback();
		// Must be set before getView, which inflates this layout.
		layoutId = R.layout.fragment_newslist;
	}

	@Override
	public void onInit() {
		super.onInit();

		loadingView = (LoadingView) findChildView(R.id.loadingview);
		loadingView.build();
		loadingView.showLoading();

		newsLayout = (MainNewsLayout) findChildView(R.id.layout_news);
		newsLayout.setDateInfo(dateInfo);

		// The listener is attached before the request starts, so the response reaches onSuccess or
		// onFailure.
		loader.setListener(this);
		// dateInfo must be set by setDateInfo before onInit, or this throws.
		Diector.getInstance().loadNewsList(dateInfo.getText(), loader);
	}
	
	public void setDateInfo(DateInfo info) {
		this.dateInfo = info;
	}
	
	public void release() {
		if (newsLayout != null) {
			newsLayout.clearView();
			newsLayout = null;
		}
		// onSuccess and onFailure check for a null dateInfo, so callbacks that arrive after
		// release touch no views.
		view = null;
		dateInfo = null;
		loadingView = null;
		loader = null;
	}
	
	@Override
	public void onClick(View v) {}

	/**
	 * Only the loading view is hidden, and the list is left empty.
	 */
	@Override
	public void onFailure(String cmd, int state, String msg) {
		if (dateInfo != null) {
			loadingView.hideLoading();
		}
	}

	@Override
	public void onSuccess(String text) {
		if (dateInfo != null) {
			// The response text is not used. The list is read back by date text, and a null group
			// leaves the loading view showing.
			NewsGroup newsGroup = Diector.getInstance().queryNewsList(
					dateInfo.getText());
			if (newsGroup != null) {
				loadingView.hideLoading();
				newsLayout.setNewsGroup(newsGroup);
				newsLayout.loadView();
			}
		}
	}
}
