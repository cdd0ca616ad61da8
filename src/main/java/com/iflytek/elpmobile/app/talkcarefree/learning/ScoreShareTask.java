/*
 * Shares a reading score and records the share with the server. execute takes the news id (a Long)
 * and the result view to capture, builds the score and defeat-percent texts, and opens the system
 * share chooser through ShareHelper. It then sends one request through UserShareHelper, whose
 * callbacks report back to the page: a toast on failure, and onShareResult with the helper on
 * success.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.view.View;
import android.widget.Toast;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserShareHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserCountInfo;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class ScoreShareTask extends NewsTask implements HttpListener {

	private WeakReference pageRef = null;
	/**
	 * Filled from pageRef on execute, and used later by the HTTP callbacks.
	 */
	private BaseLearningPage page;
	private HttpCallback httpTask = null;
	private UserShareHelper shareHelper = null;

	public ScoreShareTask(BaseLearningPage page) {
		super();
		this.pageRef = new WeakReference(page);
	}

	@Override
	public void execute(Object... params) {
		if (pageRef.get() != null) {
			page = (BaseLearningPage) pageRef.get();
		}
		long newsId = (Long) params[0];
		View testResult = (View) params[1];
		String userName = UserSession.getInstance().getUserName();
		UserScoreInfo scoreInfo = page.getScoreInfo();
		String score = String.format("%d", scoreInfo.getScore100());
		String victoryPercent = null;
		UserCountInfo info = Diector.getInstance().getLocalUserCountInfo(
				newsId, userName);
		// A percent is computed only when local counts exist and the score is positive. For 0.456
		// the text is "46"; below 0.01 it stays null and the share text leaves it out.
		if (info != null && scoreInfo.getScore() > 0) {
			double temp = info.getDefeatPercent(scoreInfo.getScore());
			if (temp >= 0.01) {
				DecimalFormat df = new DecimalFormat("0");
				victoryPercent = df.format(temp * 100);
			}

		}
		ShareHelper.share(page.getActivity(), testResult, victoryPercent, score,
				"听说无忧-成绩分享", "分享");
		RequestParams param = new RequestParams();
		param.put("username", userName);
		param.put("newsid", String.valueOf(newsId));
		param.put("score", score);
		param.put("type", "Morning_Buzz");
		// The request is sent only once per task, so a later execute still shares but sends
		// nothing new. The listener is attached after httpGetDate is called.
		if (httpTask == null) {
			httpTask = new HttpCallback();
			shareHelper = new UserShareHelper();
			shareHelper.setUrl(3000, 0,
					newsId, 0.0);
			shareHelper.httpGetDate(httpTask, param);
			httpTask.setListener(this);
		}
	}

	@Override
	public void onFailure(String arg0, int arg1, String arg2) {
		Toast.makeText(page.getActivity(), "失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String arg0) {
		page.onShareResult(shareHelper);
	}

}
