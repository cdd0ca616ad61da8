/*
 * Hosts a learning screen for one news type. It hands its inflated view and the intent's news type
 * to a LearningPage presenter, then routes keys, events and clicks between the two. Back and menu
 * keys are posted as events 304 and 306. onEvent passes those and event 10 to the presenter, shows
 * scores from event 4001 and enables sharing from event 11.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import java.io.Serializable;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.usershare.ShellUserShare;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.umeng.analytics.MobclickAgent;

public class ShellTalkLearning extends BaseShell implements View.OnClickListener {
	private LearningPage presenter;
	private TextView titleView;
	private TextView scoreView;
	private ImageView actionView = null;

	/**
	 * Requires a NewsType under the "newstype" extra. With any other value or none, the shell
	 * finishes and presenter stays null, which is why the event handlers test it.
	 */
	private void initViews(View view) {
		Serializable newsType = getActivity().getIntent().getSerializableExtra(
				"newstype");
		if (newsType instanceof NewsType == false) {
			finish();
			return;
		}
		presenter = LearningPage.createPage(this, view, (NewsType) newsType);
		titleView = (TextView) findViewById(R.id.tv_talk_learning_title);
		scoreView = (TextView) findViewById(R.id.tv_talk_learning_score);
		actionView = (ImageView) findViewById(R.id.iv_talk_learn_share);
		titleView.setText(presenter.getTitle());
		findViewById(R.id.ll_talk_learning_action).setOnClickListener(this);
	}

	@Override
	public void close() {
		// The views that initViews looks up come from this layout, so it must be loaded first.
		View view = loadLayout(false, R.layout.talk_learning_shell);
		initViews(view);
		Log.v("ShellTalkLearning", "onLoadView");
	}

	public void setScore(double score) {
		// A negative score leaves the view as it was rather than hiding it. For example, 3.5
		// becomes (int) 70.0 and is shown as 70分.
		if (score >= 0) {
			scoreView.setVisibility(View.VISIBLE);
			// score is shown on a 100-point scale
			scoreView.setText(String.valueOf((int) (score * 20)) + "分");
		}

	}

	public void setShareEnabled(boolean visible) {
		actionView.setEnabled(visible);
	}

	@Override
	public boolean onEvent(Context from, int type, Object object) {
		switch (type) {
		// The presenter gets the first chance at event 304. Only when it returns false, or there
		// is no presenter, does the shell finish.
		case 304: {
			if (presenter != null) {
				if (presenter.dispatchEvent(from, type, object)) {
					break;
				}
			}
			finish();
			break;
		}
		case 306: {
			if (presenter != null) {
				presenter.dispatchEvent(from, type, object);
			}
			break;
		}
		case 10: {
			if (presenter != null) {
				presenter.dispatchEvent(from, type, object);
			}
			break;
		}
		case 4001: {
			// The payload's string form is parsed as a double, so a non-numeric value throws
			// NumberFormatException here.
			if (null != object) {
				setScore(Double.valueOf(object.toString()));
			}
			break;
		}
		case 11: {
			boolean isLiked = (Boolean) object;
			setShareEnabled(isLiked);
			break;
		}
		}
		// Every branch returns false, whether or not the event was handled.
		return false;
	}

	@Override
	public ShellPanel getShell() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_talk_learning_action: {
			Intent intent = new Intent();
			intent.putExtra("newstype", presenter.getScoreInfo().getNewsType());
			intent.putExtra("newsid", presenter.getScoreInfo().getNewsId());
			UserScoreInfo info = presenter.getScoreInfo();
			// Type and id are read before the all-score is cleared, and the info passed on carries
			// no all-score.
			info.setAllScore(null);
			intent.putExtra("UserScoreInfo", info);
			intent.setClass(getActivity(), ShellUserShare.class);
			startActivity(intent);
			break;
		}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and back return true, marking the key as consumed. Other keys defer to the base
		// class.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			AppModule.getInstance().postEvent(this, 306, null);
			break;
		case KeyEvent.KEYCODE_BACK: {
			AppModule.getInstance().postEvent(this, 304, null);
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();

		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Uses the same title as onPageStart in onResume, so the two analytics calls pair up.
		MobclickAgent.onPageEnd(presenter.getTitle());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(presenter.getTitle());
		MobclickAgent.onResume(this);
	}

}
