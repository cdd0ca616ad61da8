/*
 * Hosts the app's main window: a TabHost with four tabs, each running its own activity inside this
 * one through a LocalActivityManager, with tabs switched by a bottom RadioGroup. onCreate sets up
 * the layout, attaches the manager to the TabHost, adds the tabs and schedules a delayed user-info
 * load. Radio checks select tabs, and the user center and settings tabs also broadcast events
 * through AppModule. Incoming events 2001 and 4003 jump back to the home tab. The lifecycle
 * overrides pass pause, resume, stop and destroy to the manager, so the embedded tab activities
 * follow this activity.
 */
package com.iflytek.elpmobile.app.talkcarefree.maintabframe;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.iflytek.elpmobile.app.calendar.ShellNewsCalendar;
import com.iflytek.elpmobile.app.common.user.ui.cropimage.ImageCropper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.main.ShellTalkCareFree;
import com.iflytek.elpmobile.app.talkcarefree.setting.ShellSettingMain;
import com.iflytek.elpmobile.app.talkcarefree.usercenter.ShellUserCenter;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.umeng.analytics.MobclickAgent;

/**
 * 主窗口
 */
public class ShellMainTabFrame extends BaseShell implements RadioGroup.OnCheckedChangeListener {

	private TabHost tabHost = null;

	private RadioGroup radioGroup = null;
	/**
	 * Created in onCreate and used by every lifecycle override below, so those overrides assume
	 * onCreate has already run.
	 */
	public LocalActivityManager localActivityManager = null;


	/**
	 * Adds the tabs in display order. The tags given here are the ones onEvent and
	 * onCheckedChanged pass to setCurrentTabByTag, so a renamed tag must change in all three
	 * places.
	 */
	private void initUtils() {
		Intent homePageIntent = new Intent(this, ShellTalkCareFree.class);
		Intent userCenterIntent = new Intent(this, ShellUserCenter.class);
		Intent settingIntent = new Intent(this, ShellSettingMain.class);
		Intent calendarIntent = new Intent(this, ShellNewsCalendar.class);

		tabHost.addTab(tabHost.newTabSpec("tab_tag_homepage").setIndicator("tab_tag_homepage").setContent(homePageIntent));
		tabHost.addTab(tabHost.newTabSpec("tab_tag_usercenter").setIndicator("tab_tag_usercenter").setContent(userCenterIntent));
		tabHost.addTab(tabHost.newTabSpec("tab_tag_calendar").setIndicator("tab_tag_usercenter").setContent(calendarIntent));
		tabHost.addTab(tabHost.newTabSpec("tab_tag_setting").setIndicator("tab_tag_setting").setContent(settingIntent));
	}

	@Override
	public void close() {
	}

	@Override
	public boolean onEvent(Context context, int eventId, Object param) {
		boolean handled = false;
		switch (eventId) {
		// Both event ids return the window to the home tab. Checking the radio button keeps the
		// bottom bar in step. RadioGroup.check reports a changed id to onCheckedChanged, which
		// then selects the same tab again.
		case 2001:
		case 4003:
			tabHost.setCurrentTabByTag("tab_tag_homepage");
			radioGroup.check(R.id.maintab_homepage);
			handled = true;
			break;

		default:
			break;
		}
		return handled;
	}

	@Override
	public ShellPanel getShell() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result, whatever its request code, is handed to an ImageCropper together
		// with 2111 before the default handling runs.
		ImageCropper cropper = new ImageCropper(this);
		cropper.handleResult(getActivity(), requestCode, resultCode, data, 2111);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.maintab_homepage:
			tabHost.setCurrentTabByTag("tab_tag_homepage");
			break;
		case R.id.maintab_usercenter:
			// Event 4002 is sent before the tab changes, while the settings case sends 4004 after
			// it, so receivers of each event see a different current tab.
			AppModule.getInstance().dispatchEvent(this, 4002, null);
			tabHost.setCurrentTabByTag("tab_tag_usercenter");
			break;

		case R.id.maintab_calendar:
			tabHost.setCurrentTabByTag("tab_tag_calendar");
			break;

		case R.id.maintab_setting:
			tabHost.setCurrentTabByTag("tab_tag_setting");
			AppModule.getInstance().dispatchEvent(this, 4004, null);
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabframe);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		radioGroup = (RadioGroup) findViewById(R.id.maintab_group);
		radioGroup.setOnCheckedChangeListener(this);

		// Non-single mode lets the manager keep several embedded activities at once, one per tab.
		// dispatchCreate gives them the saved state.
		localActivityManager = new LocalActivityManager(this, false);
		localActivityManager.dispatchCreate(savedInstanceState);

		// TabHost needs the activity manager before any tab with Intent content is added, so this
		// call must come before initUtils.
		tabHost.setup(localActivityManager);
		initUtils();

		MainTabHandler mainTabHandler = new MainTabHandler(this);
		// The user-info load runs later on the main looper rather than inside onCreate.
		mainTabHandler.sendEmptyMessageDelayed(0, 200L);
	}

	@Override
	protected void onPause() {
		// Embedded tab activities are paused before this one. The "MainTab" analytics page timing
		// ends here and restarts in onResume.
		localActivityManager.dispatchPause(isFinishing());
		super.onPause();
		MobclickAgent.onPageEnd("MainTab");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		localActivityManager.dispatchResume();
		super.onResume();
		MobclickAgent.onPageStart("MainTab");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		localActivityManager.dispatchStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

}
