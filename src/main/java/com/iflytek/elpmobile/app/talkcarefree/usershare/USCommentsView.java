/*
 * Shows the comments on one news item as a list paged 20 at a time, and lets a logged-in user post
 * a new comment. The news id comes from the hosting activity's intent, and initViews wires the
 * views and starts the first load. requestType picks which handler onSuccess runs: 2018 shows and
 * caches a first page, 2019 appends a further page, and 2013 handles the result of a post.
 * httpRequest is non-null while a request is out, which blocks loadComments and submitComment
 * until onSuccess or onFailure clears it. Scrolling onto the footer and stopping fetches the next
 * page.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.ui.dialog.LoginPrompt;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.UCDataManager;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCommentResultInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.loopj.android.http.RequestParams;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.LoadingView;

/**
 * Paged list of user comments for one news item, with a box for posting a new comment. Each
 * request returns up to 20 entries, and pageOffset advances by 20 on every successful page request.
 */
public class USCommentsView extends LinearLayout implements OnClickListener, OnScrollListener,
        HttpListener {
    private ListView commentListView = null;
    private CommentAdapter adapter = null;
    private int lastVisiblePosition = 0;
    private int visibleCount = 0;
    private LoadingView loadingView = null;
    private TextView footerView = null;
    private UserShareHelper shareHelper = null;
    /**
     * Set before each request and read in onSuccess and onFailure to route the reply. It starts as
     * a first-page load.
     */
    private int requestType = 2018;
    /**
     * Sent as the offset with page requests. It advances by 20 in onSuccess and steps back by 20
     * when a page comes back empty or short.
     */
    private int pageOffset = 0;
    /**
     * Non-null only while a request is in flight.
     */
    private HttpCallback httpRequest = null;
    private EditText commentInput = null;
    private Button sendButton = null;

    /**
     * Footer text that marks the end of the list. onScrollStateChanged compares the footer against
     * the same literal.
     */
    private final String emptyHint = "当前已是最后一条记录！";

    /**
     * Used only when the intent carries no newsid extra.
     */
    private long newsId = 6L;
    private RelativeLayout emptyLayout = null;
    private TextView emptyText = null;
    private Button retryButton = null;
    private LoginPrompt loginDialog = null;
    private UserScoreInfo scoreInfo = null;

    /**
     * The news id is read from the intent only when the view is inflated inside an Activity.
     * Otherwise the default id is kept.
     */
    public USCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated before initViews, because initViews finds its children by id.
        inflate(context, R.layout.layout_usercomments_gallery, this);
        this.loginDialog = new LoginPrompt(getContext(), "你还没登录!");
        if ((getContext() instanceof Activity)) {
            Intent intent = ((Activity) getContext()).getIntent();
            if (intent != null) {
                this.scoreInfo = ((UserScoreInfo) intent.getSerializableExtra("UserScoreInfo"));
                this.newsId = intent.getLongExtra("newsid", this.newsId);
            }
        }
        initViews(this);
    }

    private void loadComments() {
        // A request already in flight blocks a new one. Comments cached for this news id (the first
        // page, so the next page is requested from 20) answer only the first load.
        if (this.httpRequest == null) {
            UCDataManager.UserScoreGroup cachedGroup = Diector.getInstance().getUserComments(this.newsId);
            if (this.requestType == 2018 && cachedGroup != null) {
                this.pageOffset = 20;
                showComments(cachedGroup.getList());
            } else {
                this.httpRequest = new HttpCallback();
                this.shareHelper = new UserShareHelper();
                // First pages and further pages are both fetched here, and pageOffset alone
                // decides which page is returned. requestType later decides in onSuccess whether
                // the result replaces the list or extends it.
                this.shareHelper.setUrl(2012, pageOffset, this.newsId, 0.0D);
                this.shareHelper.httpGetDate(this.httpRequest, null);
                this.httpRequest.setListener(this);
            }
        }
    }

    /**
     * Replaces the list with a fresh adapter that holds these comments. An empty list shows the
     * empty prompt without a retry button. It also steps the offset back, undoing the advance made
     * in onSuccess.
     */
    private void showComments(List list) {
        List comments = list;
        if (comments.size() == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyText.setText("还没有人评论，快来抢沙发！");
            this.retryButton.setVisibility(View.GONE);
            if (this.pageOffset >= 20) {
                this.pageOffset -= 20;
            }
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.adapter = new CommentAdapter(getContext());
            this.adapter.setData(comments);
            // The footer is removed first, so a reload such as the one after a post never adds it
            // twice. It is added back only for a full page of 20, because a shorter first page has
            // nothing more to load.
            this.commentListView.removeFooterView(this.footerView);
            if (comments.size() == 20) {
                this.footerView.setText("更多");
                this.commentListView.addFooterView(this.footerView);
            }
            // The footer is added before setAdapter. Before API level 19, ListView accepts footers
            // only before an adapter is set.
            this.commentListView.setAdapter(this.adapter);
            // The scroll listener is set only once an adapter holds rows, so onScrollStateChanged
            // never reads a null adapter.
            this.commentListView.setOnScrollListener(this);
        }
        if (this.loadingView != null) {
            this.loadingView.hideLoading();
        }
    }

    private void loadMoreComments() {
        this.emptyLayout.setVisibility(View.GONE);
        List moreComments = this.shareHelper.getJsonHelper().getUserCommentInfos();
        this.adapter.setData(moreComments);
        this.adapter.notifyDataSetChanged();
        // A page of fewer than 20 is the end. Its entries are added after the others, and the
        // offset is stepped back by 20.
        if (moreComments.size() < 20) {
            this.footerView.setText(this.emptyHint);
            if (this.pageOffset >= 20) {
                this.pageOffset -= 20;
            }
        } else {
            // Scrolls back to the first row that was visible. Example: with rows 10 to 16 on
            // screen, lastVisiblePosition 16 and visibleCount 7 give 16 - 7 + 1 = 10.
            this.commentListView.setSelection(this.lastVisiblePosition - this.visibleCount + 1);
            // After a full page, the footer shows the loading text, and the next idle scroll onto
            // it fetches again.
            this.footerView.setText("加载中...");
        }
    }

    /**
     * Reads the outcome of a posted comment from the parsed reply. The input box is cleared
     * whatever the outcome.
     */
    private void handleCommentResult() {
        UserCommentResultInfo resultInfo = this.shareHelper.getJsonHelper().getUserCommentResultInfo();
        String str = "";
        if (resultInfo.getResult().equals("success")) {
            str = "发表成功！";
            this.requestType = 2018;
            this.pageOffset = 0;
            // On success, the cached comments are dropped and the list is reloaded from offset 0 as
            // a first page.
            Diector.getInstance().clearUserComments(this.newsId);
            loadComments();
        } else if (resultInfo.getResult().equals("fail")) {
            str = "发表失败！";
        }
        this.commentInput.setText("");
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the input text for the logged-in user. Nothing is sent while another request is in
     * flight, and requestType becomes 2013 only when the post is actually sent.
     */
    private void submitComment() {
        String username = UserSession.getInstance().getUserName();
        String comment = this.commentInput.getText().toString();

        // An empty user name means the user is not logged in. The prompt is shown only if it is
        // not already up.
        if (username.equals("") && !this.loginDialog.isShowing()) {
            this.loginDialog.show();
        } else if (comment.equals("")) {
            Toast.makeText(getContext(), "发送内容不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("username", username);
            params.put("newsid", String.valueOf(this.newsId));
            params.put("memo", comment);
            if (this.httpRequest == null) {
                this.httpRequest = new HttpCallback();
                this.shareHelper = new UserShareHelper();
                this.shareHelper.setUrl(2013, 0, this.newsId, 0.0D);
                this.shareHelper.httpGetDate(this.httpRequest, params);
                this.httpRequest.setListener(this);
                this.requestType = 2013;
            }
        }
    }

    /**
     * Called from the constructor. Every view field must be assigned before loadComments, because
     * a cached first page is shown at once through showComments.
     */
    public void initViews(View root) {
        this.requestType = 2018;
        this.emptyLayout = ((RelativeLayout) root.findViewById(R.id.us_empty_prompt_layout));
        this.emptyText = ((TextView) root.findViewById(R.id.us_empty_prompt_text));
        this.retryButton = ((Button) root.findViewById(R.id.want_home_retry));
        this.loadingView = ((LoadingView) root.findViewById(R.id.you_tab_loading_view));
        this.commentInput = ((EditText) root.findViewById(R.id.send_comment_edit));
        this.sendButton = ((Button) root.findViewById(R.id.send_comment_btn));
        this.footerView = new TextView(getContext());
        this.retryButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        // The loading view is started before the first load so it covers the fetch. showComments
        // or onFailure then calls hideLoading() to end it.
        this.loadingView.build();
        this.loadingView.showLoading();
        this.footerView.setText("更多");
        this.footerView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Sets the footer height to 50 pixels. showComments and loadMoreComments replace its text
        // later.
        this.footerView.setHeight(50);
        this.footerView.setGravity(Gravity.CENTER);
        this.commentListView = ((ListView) root.findViewById(R.id.usershare_list));
        loadComments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.want_home_retry:
                // Retry repeats what failed. An offset of 0 means no page has loaded yet, so the
                // first page is requested. Otherwise the next page at the current offset is
                // requested.
                if (this.pageOffset <= 0) {
                    this.requestType = 2018;
                } else {
                    this.requestType = 2019;
                }
                this.loadingView.showLoading();
                loadComments();
                break;
            case R.id.send_comment_btn:
                submitComment();
                break;
        }
    }

    @Override
    public void onFailure(String result, int code, String message) {
        // Clearing httpRequest lets a retry or a new post start another request.
        this.httpRequest = null;
        // A failed post only shows a toast, and the list and its prompt are left as they were.
        if (this.requestType == 2013) {
            Toast.makeText(getContext(), "发表失败！", Toast.LENGTH_SHORT).show();
        } else {
            if (this.loadingView != null) {
                this.loadingView.hideLoading();
            }
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.VISIBLE);
            this.emptyText.setText("加载失败");
            // The offset only advances on success, so a failure leaves it where it was.
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open login prompt. false is returned, so the key is not consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.loginDialog.isShowing()) {
                    this.loginDialog.dismiss();
                }
                break;
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen, with the footer counted. Example: first visible 5 and 8
        // visible give 12. onScrollStateChanged compares this index with the footer's index.
        this.lastVisiblePosition = (firstVisibleItem + visibleItemCount - 1);
        this.visibleCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() is the footer's position just past the last item. The adapter must already
        // be set, which only happens after a non-empty first page.
        int lastIndex = this.adapter.getCount();
        // The footer text works as the end-of-list flag and must match emptyHint exactly.
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (this.lastVisiblePosition == lastIndex) && (!this.footerView.getText().toString().equals("当前已是最后一条记录！"))) {
            // Value 2019 makes loadComments skip the cache and makes onSuccess append the page
            // through loadMoreComments.
            this.requestType = 2019;
            this.footerView.setText("加载中...");
            loadComments();
        }
    }

    @Override
    public void onSuccess(String result) {
        // Cleared first so the handlers below can start a new request, such as the reload after a
        // successful post.
        this.httpRequest = null;
        // For page requests the offset advances before dispatch, so the empty and last-page paths
        // subtract 20 to undo it.
        if (this.requestType != 2013) {
            // Example: a first page at offset 0 leaves 20, and the next page is requested at 20
            // and leaves 40. If that page holds only 7 entries, loadMoreComments steps the offset
            // back to 20.
            this.pageOffset += 20;
        }
        switch (this.requestType) {
            case 2018:
                List comments = this.shareHelper.getJsonHelper().getUserCommentInfos();
                showComments(comments);
                // The first page is cached per news id, and later first loads for this id read from
                // that cache until a comment is posted.
                Diector.getInstance().updateUserComments(this.newsId, comments);
                break;
            case 2019:
                loadMoreComments();
                break;
            case 2013:
                handleCommentResult();
                break;
        }
    }
}
