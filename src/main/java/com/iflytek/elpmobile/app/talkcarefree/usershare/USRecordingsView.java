/*
 * Shows the recordings ranking for one news item as a list paged 20 at a time. The news id comes
 * from the hosting activity's intent. initViews starts the first load, which uses cached scores
 * for that id when they exist. requestType 2018 marks a first page, which onSuccess shows and
 * caches, and 2019 marks a further page, which loadMoreRecordings appends. httpRequest is non-null
 * while a request is out and blocks loadRecordings, and while attached the view refetches the
 * first page on app event 2017.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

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

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.dispatch.listener.Listener;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.UCDataManager;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

public class USRecordingsView extends LinearLayout implements OnClickListener, OnScrollListener,
        Listener, HttpListener {
    private ListView listView = null;
    private ScoreAdapter adapter = null;
    private int lastVisiblePosition = 0;
    private int visibleCount = 0;
    private LoadingView loadingView = null;
    private TextView footerView = null;
    private UserShareHelper shareHelper = null;
    /**
     * Routes each reply in onSuccess: 2018 for a first page, 2019 for a further page.
     */
    private int requestType = 2018;
    /**
     * Advances by 20 on every successful reply and steps back by 20 when a reply holds no scores.
     */
    private int pageOffset = 0;
    private HttpCallback httpRequest = null;
    private long newsId = 0L;
    private RelativeLayout emptyLayout = null;
    private TextView emptyText = null;
    private Button retryButton = null;

    /**
     * Shown by the footer at the end of the list. onScrollStateChanged compares against the same
     * literal.
     */
    private final String emptyHint = "当前已是最后一条记录！";

    public USRecordingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_userrecordings_gallery, this);
        if ((getContext() instanceof Activity)) {
            Intent intent = ((Activity) getContext()).getIntent();
            if (intent != null) {
                this.newsId = intent.getLongExtra("newsid", this.newsId);
            }
        }
        initViews(this);
        // Registered until the view leaves the window. Event 2017 triggers a fresh first-page fetch.
        AppModule.getInstance().registerEventListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the view leaves with its page or screen, which inflate a new one when shown again
        AppModule.getInstance().unregisterEventListener(this);
    }

    private void loadRecordings() {
        // Cached scores for this news id are shown in place of a network request for the first
        // page only.
        if (this.httpRequest == null) {
            UCDataManager.UserScoreGroup cachedGroup = Diector.getInstance().getTimeUserScores(this.newsId);
            if (cachedGroup != null && this.requestType == 2018) {
                // The cached group stands for the page at offset 0, so the next page is requested
                // at 20.
                this.pageOffset = 20;
                showRecordings(cachedGroup.getList());
            } else {
                this.httpRequest = new HttpCallback();
                this.shareHelper = new UserShareHelper();
                // pageOffset alone sets which page is fetched. requestType decides in onSuccess
                // whether the result replaces the list or extends it.
                this.shareHelper.setUrl(2014, pageOffset, this.newsId, 0.0D);
                this.shareHelper.httpGetDate(this.httpRequest, null);
                this.httpRequest.setListener(this);
            }
        }
    }

    /**
     * A null or empty list shows the empty prompt and undoes the offset advance made in onSuccess.
     * The retry button's visibility is not changed here.
     */
    private void showRecordings(List list) {
        if ((list != null) && (list.size() != 0)) {
            this.emptyLayout.setVisibility(View.GONE);
            this.adapter = new ScoreAdapter(getContext());
            this.adapter.setData(list, this.newsId);
            // The footer is added only for a full first page, and getFooterViewsCount keeps a
            // reload from adding it a second time.
            if (list.size() == 20 && this.listView.getFooterViewsCount() == 0) {
                this.listView.addFooterView(this.footerView);
            }
            // The footer is added before setAdapter. Before API level 19, ListView accepts footers
            // only before an adapter is set.
            this.listView.setAdapter(this.adapter);
            // The scroll listener is set only when an adapter is in place, and
            // onScrollStateChanged relies on that.
            this.listView.setOnScrollListener(this);
        } else {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyText.setText("还没有人评测，快来抢沙发！");
            if (this.pageOffset >= 20) {
                this.pageOffset -= 20;
            }
        }
        if (this.loadingView != null) {
            this.loadingView.hideLoading();
        }
    }

    /**
     * Only an empty further page ends the list. A page of any other size keeps the loading footer,
     * so another idle scroll onto the footer asks again. Example: pages of 20, then 7, then 0
     * leave the offset at 20, then 40, then 60 stepped back to 40.
     */
    private void loadMoreRecordings() {
        this.emptyLayout.setVisibility(View.GONE);
        List moreScores = this.shareHelper.getJsonHelper().getUserRecordingTopInfo();
        if (moreScores.size() == 0) {
            this.footerView.setText(this.emptyHint);
            if (this.pageOffset >= 20) {
                this.pageOffset -= 20;
            }
        } else {
            this.adapter.setData(moreScores, this.newsId);
            this.adapter.notifyDataSetChanged();
            // Keeps the first previously visible row on top. Example: rows 10 to 16 visible give
            // 16 - 7 + 1 = 10.
            this.listView.setSelection(this.lastVisiblePosition - this.visibleCount + 1);
            this.footerView.setText("加载中...");
        }
    }

    /**
     * Called from the constructor. All views must be found before loadRecordings, which can show
     * cached scores at once.
     */
    public void initViews(View root) {
        this.requestType = 2018;
        this.emptyLayout = ((RelativeLayout) root.findViewById(R.id.us_empty_prompt_layout));
        this.emptyText = ((TextView) root.findViewById(R.id.us_empty_prompt_text));
        this.retryButton = ((Button) root.findViewById(R.id.want_home_retry));
        this.loadingView = ((LoadingView) root.findViewById(R.id.you_tab_loading_view));
        this.retryButton.setOnClickListener(this);
        this.footerView = new TextView(getContext());
        this.loadingView.build();
        this.loadingView.showLoading();
        this.footerView.setText("更多");
        this.footerView.setBackgroundColor(Color.parseColor("#ffffff"));
        this.footerView.setHeight(50);
        this.footerView.setGravity(Gravity.CENTER);
        this.listView = ((ListView) root.findViewById(R.id.usershare_list));
        loadRecordings();
    }

    @Override
    public boolean onEvent(Context context, int event, Object data) {
        switch (event) {
            // Detaches this view from any request in flight, then fetches the first page from
            // offset 0 straight from the network, bypassing the cache. In onSuccess the reply
            // replaces both the list and the cached scores.
            case 2017:
                if (this.httpRequest != null) {
                    this.httpRequest.setListener(null);
                    this.httpRequest = null;
                }
                this.requestType = 2018;
                this.pageOffset = 0;
                this.httpRequest = new HttpCallback();
                this.shareHelper = new UserShareHelper();
                this.shareHelper.setUrl(2014, pageOffset, this.newsId, 0.0D);
                this.shareHelper.httpGetDate(this.httpRequest, null);
                this.httpRequest.setListener(this);
                break;
        }
        // false is returned for every event, including 2017.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.want_home_retry:
                // An offset of 0 means no page has loaded yet, so the first page is retried.
                // Otherwise the next page at the current offset is requested.
                if (this.pageOffset <= 0) {
                    this.requestType = 2018;
                } else {
                    this.requestType = 2019;
                }
                this.loadingView.showLoading();
                loadRecordings();
                break;
        }
    }

    @Override
    public void onFailure(String result, int code, String message) {
        // Cleared so a retry can start a new request. pageOffset is left untouched, because it
        // only moves on success.
        this.httpRequest = null;
        if (this.loadingView != null) {
            this.loadingView.hideLoading();
        }
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.VISIBLE);
        this.emptyText.setText("加载失败");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen, with the footer counted. onScrollStateChanged compares
        // it with the footer's index.
        this.lastVisiblePosition = (firstVisibleItem + visibleItemCount - 1);
        this.visibleCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() is the footer position. It throws if the adapter was never set.
        int lastIndex = this.adapter.getCount();
        // The literal must equal emptyHint. A footer showing that text stops further loads.
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (this.lastVisiblePosition == lastIndex) && (!this.footerView.getText().toString().equals("当前已是最后一条记录！"))) {
            this.requestType = 2019;
            this.footerView.setText("加载中...");
            loadRecordings();
        }
    }

    @Override
    public void onSuccess(String result) {
        this.httpRequest = null;
        // Every reply advances the offset before dispatch. The empty paths in showRecordings and
        // loadMoreRecordings subtract 20 again.
        this.pageOffset += 20;
        switch (this.requestType) {
            case 2018:
                List scores = this.shareHelper.getJsonHelper().getUserRecordingTopInfo();
                showRecordings(scores);
                // Stored per news id through the same manager that loadRecordings reads. A later
                // first load for this id can then show the scores without a request.
                Diector.getInstance().updateTimeUserScores(this.newsId, scores);
                break;
            case 2019:
                loadMoreRecordings();
                break;
        }
    }
}
