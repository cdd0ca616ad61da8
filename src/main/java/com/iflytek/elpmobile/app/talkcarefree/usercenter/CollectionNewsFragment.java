/*
 * Shows the user's favourite news in a list that pages 20 rows at a time, and deletes single
 * favourites. initView finds the views, resets paging and calls loadNews, which either binds
 * cached rows or sends a request. onSuccess routes a query reply by requestMode into bindNewsList
 * or refreshAdapter, and routes a delete reply into deleteSelectedNews. Scrolling onto the footer
 * asks for the next page. The long-press dialog classes write selectedNews and request directly on
 * this object, and a non-null request blocks new loads.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.UCDataManager;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UCCollectionNewsHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

public class CollectionNewsFragment implements AbsListView.OnScrollListener, HttpListener {
    /**
     * Package-visible so DeleteConfirmListener can start a delete on it; onSuccess and onFailure
     * set it back to null.
     */
    HttpCallback request = null;
    private NewsGroup newsGroup = null;
    private ListView listView = null;
    private ViewGroup container = null;
    /**
     * The shell panel's activity, also used by the long-press dialog to build its AlertDialog.
     */
    Context context = null;
    NewsListAdapter adapter = null;
    /**
     * Row picked for deletion; set by DeleteConfirmListener and cleared at the end of
     * deleteSelectedNews.
     */
    NewsInfo selectedNews = null;
    UCCollectionNewsHelper helper = null;
    private boolean firstEmptyPending = true;
    /**
     * Server offset of the next page. For example, 0 becomes 20 once the first request is sent; a
     * failed query takes 20 back and a delete takes 1 off.
     */
    int pageOffset = 0;
    private int lastVisibleItem = 0;
    private int visibleItemCount = 0;
    private int requestMode = 0;
    private TextView footerView = null;
    private final String emptyMessage = "\u5f53\u524d\u5df2\u662f\u6700\u540e\u4e00\u6761\u8bb0\u5f55\uff01";
    private TextView emptyView = null;

    AdapterView.OnItemLongClickListener longClickListener = new CollectionItemLongClickListener(this);
    private LoadingView loadingView;


    protected CollectionNewsFragment(ShellPanel shellPanel, ViewGroup vg) {
        container = vg;
        context = shellPanel.getActivity();
    }

    /**
     * Handles a next-page result: its rows are added after those shown, and a page shorter than 20
     * also sets the end message.
     */
    private void refreshAdapter() {
        newsGroup = Diector.getInstance().queryCollectionNewsList();

        if(newsGroup.getNewsList().size()==0){
            // Setting the end message on the footer also stops onScrollStateChanged from loading
            // again.
            emptyView.setVisibility(View.GONE);
            footerView.setText(emptyMessage);
        }else{
            adapter.addNews(newsGroup.getNewsList());
            adapter.notifyDataSetChanged();
            // Scrolls back to the first row that was visible before the new rows were added.
            listView.setSelection(lastVisibleItem - visibleItemCount + 1);
            footerView.setText(newsGroup.getNewsList().size()<20 ? emptyMessage : "\u52a0\u8f7d\u4e2d...");
        }
    }

    /**
     * Binds a first page into a fresh adapter, and does nothing until initView has found listView.
     */
    private void bindNewsList(List newsList) {
        if (listView != null) {
            // the empty hint is only shown for the first empty result
            if (newsList.size() == 0 && firstEmptyPending) {
                firstEmptyPending = false;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);

                adapter = new NewsListAdapter(context);
                adapter.clear();
                adapter.addNews(newsList);
                adapter.setMode(2);

                // Only a full page of 20 can have more rows after it, so only then is the footer
                // added. addFooterView runs before setAdapter, which older Android versions
                // require.
                if (newsList.size() == 20)
                    listView.addFooterView(footerView);
                listView.setAdapter(adapter);
                // The scroll listener is registered only after adapter is set, so
                // onScrollStateChanged always finds an adapter.
                listView.setOnScrollListener(this);

                listView.setOnItemLongClickListener(longClickListener);
            }
        }
    }

    /**
     * Removes selectedNews from the rows shown and stores their first page under key 3; the server's
     * list moves up by one, so the next page starts one earlier. Event 5005 is sent so other modules
     * can react to the changed favourites.
     */
    private void deleteSelectedNews() {
        // Compares by reference, so only the selected object is dropped; for example, 25 shown
        // rows leave 24.
        List rows = new ArrayList();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) != selectedNews) rows.add(adapter.getItem(i));
        if (selectedNews != null) {
            pageOffset--;

            // The empty hint appears only when a row was actually removed and none remain.
            if(rows.size()==0){
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Caches at most 20 rows: 24 rows store the first 20, and 3 rows store all 3.
        Diector.getInstance().updateFavoriteNewInfos(3L, rows.subList(0, Math.min(20, rows.size())));

        adapter.clear();
        adapter.addNews(rows);

        adapter.notifyDataSetChanged();

        selectedNews = null;
        container.invalidate();

        AppModule.getInstance().dispatchEvent(context, 5005, null);

    }

    /**
     * flag forces a server request. While another request is pending, the call does nothing.
     */
    private void loadNews(boolean flag) {
        if (request == null) {
            UCDataManager.UserScoreGroup evalNewsInfos;
            // without a forced reload the cached favourites (the first page, so the next page is
            // requested from 20) are used when present
            if ((!flag) && ((evalNewsInfos = Diector.getInstance().getFavoriteNewsInfos(3L)) != null)) {
                pageOffset = 20;

                newsGroup = Diector.getInstance().queryCollectionNewsList();

                bindNewsList(evalNewsInfos.getList());
            } else {
                loadingView.showLoading();
                request = new HttpCallback();
                Diector.getInstance().setCollectionUrl(pageOffset);
                request.setListener(this);
                Diector.getInstance().loadCollectionNewsList(request);
                // pageOffset moves on when the request is sent, before the reply arrives;
                // onFailure steps it back if the query fails.
                pageOffset += 20;
            }
        }
    }

    /**
     * Resets to first-page mode with pageOffset 0 and passes flag on to loadNews. It must run
     * before the other methods, because they use the views found here.
     */
    public void initView(boolean flag) {
        pageOffset = 0;
        requestMode = 10;

        emptyView = ((TextView) container.findViewById(R.id.txtRecordEmpty));
        loadingView = (LoadingView) container.findViewById(R.id.loadingView);
        loadingView.build();
        listView = ((ListView) container.findViewById(R.id.lvRecords));
        // The old footer is removed first, so repeated initView calls never leave two footers in
        // the list.
        if (footerView != null)
            listView.removeFooterView(footerView);
        footerView = new TextView(context);
        footerView.setText("\u66f4\u591a");
        footerView.setBackgroundColor(Color.parseColor("#ffffff"));
        footerView.setHeight(50);
        footerView.setGravity(Gravity.CENTER);

        helper = UCCollectionNewsHelper.getInstance();

        loadNews(flag);
    }

    @Override
    public void onFailure(String action, int errorCode, String errorInfo) {
        loadingView.hideLoading();
        emptyView.setVisibility(View.VISIBLE);
        request = null;

        // With no user name, only the not-logged-in toast appears. A failed page query returns
        // pageOffset to its value before loadNews, for example 40 back to 20.
        if (StringUtils.isEmpty(UserSession.getInstance().getUserName()))
            Toast.makeText(context, UserInfoConstants.notLoggedIn, Toast.LENGTH_LONG).show();
        else if (StringUtils.isEqual(action, helper.getQueryNewsUrl())) {

            if (pageOffset >= 20)
                pageOffset -= 20;

        } else if (StringUtils.isEqual(action, UserInfoConstants.deleteFail)) {
            Toast.makeText(context, UserInfoConstants.operationFail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible row of 10 with 8 rows visible gives 17. refreshAdapter and
        // onScrollStateChanged read these two values.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        this.visibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // With the footer added, the footer row is at index getCount(), so this matches when the
        // footer row is the last visible row.
        int count = adapter.getCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem == count
                && (!emptyMessage.equals(footerView.getText().toString()))) {
            footerView.setText("\u52a0\u8f7d\u4e2d...");
            // Mode 11 sends the reply to refreshAdapter, and flag true skips the cache.
            requestMode = 11;
            loadNews(true);
        }
    }

    @Override
    public void onSuccess(String action) {
        loadingView.hideLoading();
        request = null;

        if (StringUtils.isEqual(action, UserInfoConstants.querySuccess)) {
            // 10: first load, 11: next page
            switch (requestMode) {
                case 10:
                    newsGroup = Diector.getInstance().queryCollectionNewsList();
                    bindNewsList(newsGroup.getNewsList());
                    // Cached under key 3, so a later loadNews without flag can bind it without a
                    // request.
                    Diector.getInstance().updateFavoriteNewInfos(3L, newsGroup.getNewsList());
                    break;
                case 11:
                    refreshAdapter();
                    break;
            }
        } else if (StringUtils.isEqual(action, UserInfoConstants.deleteSuccess)) {
            deleteSelectedNews();
        }
    }
}
