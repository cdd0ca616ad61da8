/*
 * Runs a score-sharing screen: a header fragment sits above a three-tab gallery, and the title
 * comes from the news type in the launching intent. onCreate reads the score, news id and news
 * type from the intent, wires the close, done and share buttons, and builds the gallery. A click
 * on a share button runs share. With no user name, share shows the login prompt. Otherwise it
 * opens the share dialog over the share_content view and reports the share to the server. Page
 * start and end are reported to analytics in onResume and onPause.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.ui.dialog.LoginPrompt;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShareHelper;
import com.iflytek.elpmobile.framework.ui.impl.FragmentBaseShell;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import ru.truba.touchgallery.GalleryWidget.TabGalleryWidget;

public class ShellUserShare extends FragmentBaseShell implements OnClickListener,HttpListener {
	private TabGalleryWidget tabGallery = null;
	/**
	 * Holds one scale per tab, in tab order. Its length must stay equal to the tab count of three.
	 */
	private float[] galleryScales = new float[]{1f, 1f, 1f};
	/**
	 * Holds the page layouts in tab order. Each index must match the label from createLabel and
	 * the icon from createIconView for that same index.
	 */
	private int[] pageLayoutIds = new int[]{R.layout.user_share_tab_top, R.layout.layout_usershare_gallery, R.layout.user_share_tab_comments};
	private TextView titleView = null;
	private View shareView = null;
	/**
	 * Set by the first share and never cleared in this class. Later calls to share still open the
	 * dialog, but they send no further report.
	 */
	private HttpCallback httpRequest = null;
	private UserShareHelper shareHelper = null;
	private String newsType = null;
	private long newsId = 0;
	private LoginPrompt loginDialog = null;
	/**
	 * Read from the launching intent. share reads its score, so it must be set before a share
	 * button is used.
	 */
	private UserScoreInfo scoreInfo = null;

	/**
	 * Index 0 to 2 picks a tab label string. Any other index gives a TextView with an empty label.
	 */
	private TextView createLabel(int showTextResId) {
		String label = "";
		switch(showTextResId) {
		case 0:
			label = getResources().getString(R.string.uc_print_plan);
			break;
		case 1:
			label = getResources().getString(R.string.uc_user_recordings);
			break;
		case 2:
			label = getResources().getString(R.string.uc_user_comments);
			break;
		}
		TextView textView = new TextView(getContext());
		textView.setText(label);
		return textView;
	}

	/**
	 * Shares the current score and reports it to the server. When the user name is empty, the
	 * login prompt is shown instead and nothing is sent.
	 */
	private void share(long id, String type) {
		String userName = UserSession.getInstance().getUserName();

		if (userName.equals("") && !this.loginDialog.isShowing()) {
			this.loginDialog.show();
		} else {
			String shareString = null;
			// The local count lookup uses the newsId field, while the report uses id. onClick
			// passes newsId for both.
			UserCountInfo userCountInfo = Diector.getInstance().getLocalUserCountInfo(newsId, userName);
			// A defeat percentage is computed only for a positive score that has local count data.
			// Example: getDefeatPercent returning 0.873 gives 87.3, which pattern 0 formats as
			// "87". A value below 0.01 leaves shareString null.
			if ((userCountInfo != null) && (this.scoreInfo.getScore() > 0.0D)) {
				double defeatPercent = userCountInfo.getDefeatPercent(this.scoreInfo.getScore());
				if (defeatPercent >= 0.01) {
					shareString = new DecimalFormat("0").format(100 * defeatPercent);
				}
			}
			// The dialog receives the percentage text, which may be null, and getScore100 as text.
			// The same score text is sent in the report below.
			ShareHelper.share((Activity)this.getContext(), 
					this.shareView, 
					shareString, 
					"" + this.scoreInfo.getScore100(), 
					"听说无忧-成绩分享", 
					"分享");
			RequestParams params = new RequestParams();
			params.put("username", userName);
			params.put("newsid", String.valueOf(id));
			params.put("score", "" + this.scoreInfo.getScore100());
			params.put("type", type);
			if (this.httpRequest == null) {
				this.httpRequest = new HttpCallback();
				this.shareHelper = new UserShareHelper();
				this.shareHelper.setUrl(3000, 0, id, 0);
				this.shareHelper.httpGetDate(this.httpRequest, params);
				this.httpRequest.setListener(this);
			}
		}
	}

	// maps the page index to its icon; other values are used as the resource itself
	private ImageView createIconView(int icon) {
		switch (icon) {
		case 0:
			icon = R.drawable.usershare_printplan;
			break;
		case 1:
			icon = R.drawable.usershare_userrecordings;
			break;
		case 2:
			icon = R.drawable.usershare_usercomments;
			break;
		}

		ImageView iconView = new ImageView(getContext());
		iconView.setBackgroundResource(icon);
		// A right padding of 10 pixels keeps the icon apart from the label beside it.
		iconView.setPadding(0, 0, 10, 0);
		return iconView;
	}
	
	/**
	 * A null or empty type leaves the layout's title as it is. valueOf throws
	 * IllegalArgumentException for a string that names no NewsType constant. NormalNews and
	 * TopNews get the same title.
	 */
	private void showNewsType(String newsType) {
		if ((newsType != null) && (!newsType.equals(""))) {
			NewsInfo.NewsType type = NewsInfo.NewsType.valueOf(newsType);
			this.titleView = ((TextView)findViewById(R.id.us_title));
			String title = "";
			switch (type) {
			case MorningNews:
				title = "Morning Buzz";
				break;
			case TopicNews:
				title = "Talk Show";
				break;
			case NormalNews:
				title = "Top News";
				break;
			case TopNews:
				title = "Top News";
				break;
			}

			this.titleView.setText(title);
		}
	}
	
	/**
	 * Looks up the widget by id, so it needs the content view set. onCreate calls it last, after
	 * the intent fields are read.
	 */
	private void initGallery() {
		this.tabGallery = ((TabGalleryWidget)findViewById(R.id.tab_gallery_widget));
		this.tabGallery.setPageLifecycleListener(new ShellUserShareGalleryListener(this));
		this.tabGallery.setTabs(createTabViews(), this.galleryScales);
		this.tabGallery.setPageLayouts(this.pageLayoutIds);
		this.tabGallery.build();
	}

	/**
	 * Three tab headers are built, ranking, recordings and comments, in the order of the
	 * index-to-icon and index-to-label mappings. Their count must match galleryScales and
	 * pageLayoutIds.
	 */
	private View[] createTabViews() {
		View[] tabViews = new View[3];
		for (int i = 0; i < 3; i++) {
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// One params object is shared by the icon and the label, giving each 15 pixels above
			// and below.
			params.setMargins(0, 15, 0, 15);
			ImageView iconView = createIconView(i);
			TextView labelView = createLabel(i);
			labelView.setTextColor(Color.parseColor("#737272"));
			// The 14 is raw pixels and is not scaled for the screen.
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
			linearLayout.addView(iconView, params);
			linearLayout.addView(labelView, params);
			tabViews[i] = linearLayout;
		}
		return tabViews;
	}

	private void onShareComplete() {
		
	}
	
	/**
	 * Handles no events and returns false for every one.
	 */
	@Override
	public boolean onEvent(Context context, int event, Object data) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Close and done both finish the screen. Both share buttons call share with the news id
		// and type from the intent.
		switch (v.getId()) {
		case R.id.us_fly_prompt_close:
			case R.id.us_fly_prompt_done:
				finish();
				break;
			case R.id.us_fly_share:
				case R.id.user_share_do_it:
					share(this.newsId, this.newsType);
					break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_user_share_shell);
		// Kept for share, which passes it to ShareHelper as the view to share.
		this.shareView = ((LinearLayout)findViewById(R.id.share_content));
		// The head (score, rank and upload) is a fragment placed above the tab gallery.
		getSupportFragmentManager().beginTransaction().add(R.id.us_head_fragment, new FragmentUSHead()).commit();
		// Created before any click listener is set, because share calls isShowing on it.
		this.loginDialog = new LoginPrompt(getContext(), "您还没有登录!");
		Intent intent = getIntent();
		// Without an intent, the buttons get no listeners and the gallery is not built.
		if (intent != null) {
			this.scoreInfo = ((UserScoreInfo)intent.getSerializableExtra("UserScoreInfo"));
			// newsId stays 0 when the intent has no newsid extra.
			this.newsId = intent.getLongExtra("newsid", this.newsId);
			this.newsType = intent.getStringExtra("newstype");
			showNewsType(this.newsType);
			((Button)findViewById(R.id.us_fly_prompt_done)).setOnClickListener(this);
			((Button)findViewById(R.id.user_share_do_it)).setOnClickListener(this);
			findViewById(R.id.us_fly_prompt_close).setOnClickListener(this);
			findViewById(R.id.us_fly_share).setOnClickListener(this);
			initGallery();
		}
	}

	@Override
	public void onFailure(String result, int code, String message) {
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// This page name must match the one passed to onPageStart in onResume.
		MobclickAgent.onPageEnd("UserRank");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserRank");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onSuccess(String result) {
		onShareComplete();
	}
}
