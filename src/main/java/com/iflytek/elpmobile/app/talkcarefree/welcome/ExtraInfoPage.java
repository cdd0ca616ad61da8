/*
 * Lets a signed-in user set a nickname, a current and a target level and an avatar, then moves on
 * to the main tab frame. Level rows open UserInfoDialogs pickers that write into the shared
 * UserInfo model and the matching text view. The avatar rows start picking through ImageCropper;
 * the shell passes 2111 to ImageCropper.handleResult, and handleEvent uploads the image when that
 * id arrives. Finish posts the model's fields through UserInforManagelHelper, with
 * ExtraInfoCallback reporting the reply. onInit must run before any click, since it creates the
 * views, helpers and model.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.controller.UploadAvatarRequest;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.common.user.view.AvatarCache;
import com.iflytek.elpmobile.app.common.user.ui.cropimage.ImageCropper;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.app.talkcarefree.maintabframe.ShellMainTabFrame;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UserInforManagelHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.markupartist.android.widget.HeadImageView;

public class ExtraInfoPage extends ShellPage {
	
	private EditText nicknameEdit = null;
	private TextView currentLevelText = null;
	private TextView targetLevelText = null;
	private HttpCallback requestHelper = null;
	private UserInfo userInfoModel = null;
	/**
	 * Cleared by ExtraInfoCallback after its first failure toast so repeated failures do not stack
	 * toasts.
	 */
	boolean showFailureToast = true;
	private View currentLevelButton;
	private View targetLevelButton;
	private UserInforManagelHelper userInfoHelper;
	private ImageCropper cropHelper = null;
	private HeadImageView headImage;
	private TextView uploadingHint;

	public ExtraInfoPage(ShellPanel controller) {
		super(controller);
	}
	
	private void initViews() {
		nicknameEdit = (EditText) findChildView(R.id.nickname);
		findView(R.id.finish);
		
		currentLevelText = (TextView) findChildView(R.id.gender_value);
		currentLevelButton = findChildView(R.id.gender_text);
		// The gender ids hold the current-level picker and the age ids the target-level picker;
		// onClick routes by these ids.
		currentLevelButton.setOnClickListener(this);
		
		targetLevelText = (TextView) findChildView(R.id.age_value);
		targetLevelButton = findChildView(R.id.age_text);
		targetLevelButton.setOnClickListener(this);
		
		headImage = (HeadImageView) findChildView(R.id.head_image);
		headImage.setDefaultImage(R.drawable.holder);
		headImage.setOnClickListener(this);
		((LinearLayout)findChildView(R.id.head_layout)).setOnClickListener(this);
		
		requestHelper = new HttpCallback();
		userInfoModel = new UserInfo();
		cropHelper = new ImageCropper(getActivity());
		
		// Picked avatars are staged as cache.jpg under the temp path and kept at the head-portrait
		// path, set on the shared AvatarCache instance.
		String tempPath = new StringBuilder().append(GlobalVariables.getELPTempPath()).append("cache.jpg").toString();
		String storePath = GlobalVariables.getHeadPortraitPath();
		AvatarCache.getInstance().setSource(tempPath, storePath);
		
		uploadingHint = (TextView) findChildView(R.id.updating_hint);
	}
	
	private void pickCurrentLevel() {
		String title = getActivity().getString(R.string.pick_gender);
		UserInfoDialogs.showEnglishLevelDialog(getActivity(), currentLevelText, title, userInfoModel, UserInfoConstants.curLevelKey);
	}
	
	private void pickTargetLevel() {
		String title = getActivity().getString(R.string.pick_age);
		UserInfoDialogs.showEnglishLevelDialog(getActivity(), targetLevelText, title, userInfoModel, UserInfoConstants.tarLevelKey);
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
		userInfoHelper = UserInforManagelHelper.getInstance();
		// Must follow initViews, which creates requestHelper; reversing the order would
		// dereference null.
		requestHelper.setListener(new ExtraInfoCallback(this));
		// The session user name is stored as the model's email and is also the account passed with
		// the avatar upload.
		userInfoModel.setEmail(UserSession.getInstance().getUserName());
		super.onInit();
	}
	
	/*照片修改返回刷新*/
	public boolean handleEvent(Context context, int eventId, Object resultObj) {
		// Only id 2111 is handled, and the method returns false in every case.
		switch(eventId) {
		case 2111:
			// Hides the hint, shows the cached cropped image in the head view, then uploads it;
			// AvatarUploadCallback shows a loading dialog and toasts the result.
			uploadingHint.setVisibility(View.GONE);
			AvatarCache.getInstance().showIn(headImage);
			new UploadAvatarRequest(getActivity(), new AvatarUploadCallback(this)).upload(
					"", UserSession.getInstance().getUserName());
			break;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.finish:
			// Both helpers are set only in onInit, so this check skips the post if finish arrives
			// before initialisation; the main tab opens either way.
			if (userInfoHelper != null && requestHelper != null) {
				userInfoModel.setUserName(nicknameEdit.getText().toString());
				Bundle post = new Bundle();
				post.putString("name", userInfoModel.getUserName());
				// Both levels go through StringBuilder.append, so whatever type they have is
				// posted as its text form.
				post.putString("userlevel", new StringBuilder().append(userInfoModel.getCurrentLevel()).toString());
				post.putString("destlevel", new StringBuilder().append(userInfoModel.getTargetLevel()).toString());
				userInfoHelper.httpPostUserInforAll(userInfoModel, post, requestHelper);
			}
			// Runs right after the post is queued, not on its reply, and also finishes this
			// activity.
			openMainTab();
			break;
			
		case R.id.gender_button:
		case R.id.gender_text:
			pickCurrentLevel();
			break;
			
		case R.id.age_button:
		case R.id.age_text:
			pickTargetLevel();
			break;
			
		case R.id.head_image:
		case R.id.head_layout:
			// Both the head image and its surrounding layout start picking; the chosen image comes
			// back through the shell's onActivityResult.
			cropHelper.pickImage();
			break;
			
		default:
			break;
		}
	}
	
}
