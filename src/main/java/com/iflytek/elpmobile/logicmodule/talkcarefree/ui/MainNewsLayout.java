/*
 * A layout that inflates layout_main_news into itself and shows a NewsGroup's items in a
 * PullToRefreshListView through a GroupNewsAdapter. Callers set the group, and the date for
 * refresh results, before loadView, which creates an HttpCallback with this view as its listener
 * and binds the adapter. A pull asks the group to refresh through that callback; on success the
 * list for the date's text is queried again from Diector and rebound, and both outcomes call a()
 * on the list.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.NewsGroup;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.DateInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.markupartist.android.widget.PullToRefreshListView;

public class MainNewsLayout extends RelativeLayout implements HttpListener {

    private DateInfo mDateInfo = null;
    private HttpCallback mHttpHandler = null;
    private NewsGroup mNewsGroup = null;
    private GroupNewsAdapter mAdapter = null;
    PullToRefreshListView mRefreshListView = null;


    public void setNewsGroup(NewsGroup newsGroup){

        mNewsGroup = newsGroup;
    }

    public void setDateInfo(DateInfo dateInfo){

        mDateInfo = dateInfo;
    }


    public MainNewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = SceneCenter.inflateViewInto(getContext(), R.layout.layout_main_news, this);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list_item);
        mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the shown group; the answer completes the pull.
                if (mNewsGroup != null && mHttpHandler != null) {
                    mNewsGroup.refresh(mHttpHandler);
                } else {
                    // Without a group, or before loadView has created the handler, no request is
                    // sent and a() is called at once, as the HTTP callbacks do.
                    mRefreshListView.a();
                }
            }
        });

    }

    public void clearView(){

    }

    public void loadView(){


        mRefreshListView.getDivider().setAlpha(0);
        mRefreshListView.setDividerHeight(0);
        mHttpHandler = new HttpCallback();
        mHttpHandler.setListener(this);

        mAdapter = new GroupNewsAdapter(getContext());
        // The group must already be set, because getNewsList is called on it here.
        mAdapter.setList(mNewsGroup.getNewsList());
        mRefreshListView.setAdapter(mAdapter);
    }

	@Override
	public void onSuccess(String response) {
        mRefreshListView.a();
        if(mDateInfo != null){
            // The date's text is the key for the new list; when the query returns null the current
            // list stays on screen.
            NewsGroup newsGroup = Diector.getInstance().queryNewsList(mDateInfo.getText());
            if(newsGroup != null){
                mNewsGroup = newsGroup;
                mAdapter.setList(mNewsGroup.getNewsList());
                mRefreshListView.setAdapter(mAdapter);
            }
        }
	}

	@Override
	public void onFailure(String response, int rspCode, String message) {
        mRefreshListView.a();
	}
}
