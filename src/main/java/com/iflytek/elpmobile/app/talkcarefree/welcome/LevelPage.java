/*
 * Walks a user through three steps in one layout, nickname, current level and target level, by
 * toggling the visibility of three step containers each time finish is tapped. Step one validates
 * the nickname before advancing. Step three posts the collected UserInfo through UserLevelHelper
 * unless a save already succeeded, then replaces the activity content with a success screen whose
 * next button opens the main tab. LevelCallback writes back into the package-visible fields.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.common.user.view.InputValidator;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.app.talkcarefree.maintabframe.ShellMainTabFrame;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserLevelHelper;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;

public class LevelPage extends ShellPage {
	
	private TextView titleText = null;
	EditText nicknameEdit = null;
	private TextView currentLevelText = null;
	private TextView targetLevelText = null;
	private LinearLayout stepOne = null;
	private LinearLayout stepTwo = null;
	private LinearLayout stepThree = null;
	private HttpCallback requestHelper = null;
	UserLevelHelper levelHelper = null;
	/**
	 * Collects the nickname and both picked levels; a query reply may replace it, so always read
	 * it through this field.
	 */
	UserInfo levelModel = null;
	/**
	 * Level names are pre-filled into the step views only when this is true.
	 */
	boolean levelFetched = false;
	boolean levelSaved = false;
	boolean showFailureToast = true;

	public LevelPage(ShellPanel controller) {
		super(controller);
	}
	
	private void initViews() {
		titleText = (TextView) findChildView(R.id.level_title);
		nicknameEdit = (EditText) findChildView(R.id.level_nickname);
		stepOne = (LinearLayout) findChildView(R.id.step1);
		stepTwo = (LinearLayout) findChildView(R.id.step2);
		stepThree = (LinearLayout) findChildView(R.id.step3);
		// Starts on step one; showStep infers the current step purely from which container is
		// shown.
		stepOne.setVisibility(View.VISIBLE);
		stepTwo.setVisibility(View.GONE);
		stepThree.setVisibility(View.GONE);
		findView(R.id.finish);
		requestHelper = new HttpCallback();
		levelModel = new UserInfo();
	}
	
	private void showStep() {
		// Step two shown leads to step three, step three shown posts and shows success, and
		// neither shown means step one, so the nickname is checked. isShown also requires visible
		// ancestors and an attached view.
		if (stepTwo.isShown() || stepThree.isShown()) {
			if (!stepThree.isShown()) {
				showLevelStep();
			}
			else {	
				// Skipped once LevelCallback has matched a set reply, so a repeat tap does not
				// post the level again.
				if (!levelSaved) {
					levelHelper.setUrl("http://service.example:8010/news/");
					levelHelper.httpPostUserLevel(levelModel, requestHelper);
				}
				View successView = SceneCenter.inflateView(getActivity(), R.layout.s_success);
				// Replaces the whole activity view, so the step layout and its finish button are
				// gone; only the next button is wired on the new view.
				getActivity().setContentView(successView);
				((Button)successView.findViewById(R.id.next)).setOnClickListener(this);
			}
		}
		else {
			saveNickname();
		}
	}
	
	private void saveNickname() {
		String newName = nicknameEdit.getText().toString();
		// An invalid name leaves the page on step one; InputValidator decides what counts as
		// valid.
		if (new InputValidator(getActivity()).checkName(newName)) {
			levelModel.setUserName(newName);
			titleText.setText(R.string.level_title_2);
			stepOne.setVisibility(View.GONE);
			stepTwo.setVisibility(View.VISIBLE);
			
			// currentLevelText is assigned and the gender button wired only here, so
			// pickCurrentLevel never runs with a null text view.
			currentLevelText = (TextView) findChildView(R.id.gender_text);
			String curLevelName = UserInfoDialogs.levelName(levelModel.getCurrentLevel());
			if (levelFetched && !StringUtils.isEmpty(curLevelName))
				currentLevelText.setText(curLevelName);
			((ImageButton)findChildView(R.id.gender_button)).setOnClickListener(this);
		}
	}
	
	private void showLevelStep() {
		stepTwo.setVisibility(View.GONE);
		stepThree.setVisibility(View.VISIBLE);
		
		// Same pattern for the target level: the text view and the age button listener are set up
		// only on entering step three.
		targetLevelText = (TextView) findChildView(R.id.age_text);
		String tarLevelName = UserInfoDialogs.levelName(levelModel.getTargetLevel());
		if (levelFetched && !StringUtils.isEmpty(tarLevelName))
			targetLevelText.setText(tarLevelName);
		((ImageButton)findChildView(R.id.age_button)).setOnClickListener(this);
	}
	
	private void pickCurrentLevel() {
		String title = getActivity().getString(R.string.pick_gender);
		UserInfoDialogs.showEnglishLevelDialog(getActivity(), currentLevelText, title, levelModel, UserInfoConstants.curLevelKey);
	}
	
	private void pickTargetLevel() {
		String title = getActivity().getString(R.string.pick_age);
		UserInfoDialogs.showEnglishLevelDialog(getActivity(), targetLevelText, title, levelModel, UserInfoConstants.tarLevelKey);
	}
	
	private void openMainTab() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ShellMainTabFrame.class);
		launch(intent);
		getActivity().finish();
	}
	
	@Override
	public void onInit() {
		initViews();
		// LevelCallback reads the query result from this field, so the callback and the page share
		// one helper.
		levelHelper = new UserLevelHelper();
		requestHelper.setListener(new LevelCallback(this));
		levelModel.setEmail(UserSession.getInstance().getUserName());
		super.onInit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.finish:
			showStep();
			break;
			
		case R.id.gender_button:
			pickCurrentLevel();
			break;
			
		case R.id.age_button:
			pickTargetLevel();
			break;
			
		case R.id.next:
			openMainTab();
			break;
			
		default:
			break;
		}
	}
	
}
