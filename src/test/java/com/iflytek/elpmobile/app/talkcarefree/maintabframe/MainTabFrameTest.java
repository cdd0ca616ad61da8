/*
 * Builds the main tab activity and uses Robolectric's TabHost shadow to check which activity each
 * tab tag launches. Checking radio buttons must change the current tab, which ties the radio group
 * to the tab host. Event 4003 is then dispatched through AppModule and the main looper is drained.
 * The current tab and the checked radio must both be back on home, so the two stay in step.
 */
package com.iflytek.elpmobile.app.talkcarefree.maintabframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.iflytek.elpmobile.app.calendar.ShellNewsCalendar;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.main.ShellTalkCareFree;
import com.iflytek.elpmobile.app.talkcarefree.setting.ShellSettingMain;
import com.iflytek.elpmobile.app.talkcarefree.usercenter.ShellUserCenter;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The main tab frame hosts the four tab shells, switches them by its radio group, and goes back
 * to the home tab on events 2001 and 4003.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabFrameTest {

	@Test
	public void radioGroupSwitchesTabsAndEventsBringBackHome() {
		ShellMainTabFrame frame = Robolectric.buildActivity(ShellMainTabFrame.class).setup().get();
		TabHost tabHost = (TabHost) frame.findViewById(R.id.tabhost);
		RadioGroup radios = (RadioGroup) frame.findViewById(R.id.maintab_group);
		ShadowTabHost tabs = shadowOf(tabHost);
		// Each tab's content is an Intent; only its component class is compared.
		assertEquals(ShellTalkCareFree.class.getName(),
				shadowOf(tabs.getSpecByTag("tab_tag_homepage")).getContentAsIntent().getComponent().getClassName());
		assertEquals(ShellUserCenter.class.getName(),
				shadowOf(tabs.getSpecByTag("tab_tag_usercenter")).getContentAsIntent().getComponent().getClassName());
		assertEquals(ShellNewsCalendar.class.getName(),
				shadowOf(tabs.getSpecByTag("tab_tag_calendar")).getContentAsIntent().getComponent().getClassName());
		assertEquals(ShellSettingMain.class.getName(),
				shadowOf(tabs.getSpecByTag("tab_tag_setting")).getContentAsIntent().getComponent().getClassName());

		// check fires the group's change listener, so the tab switches without any tap.
		radios.check(R.id.maintab_calendar);
		assertEquals("tab_tag_calendar", tabHost.getCurrentTabTag());
		radios.check(R.id.maintab_setting);
		assertEquals("tab_tag_setting", tabHost.getCurrentTabTag());

		AppModule.getInstance().dispatchEvent(frame, 4003, null);
		// Runs everything queued on the main looper, so any handling of the event left there
		// finishes before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tab_tag_homepage", tabHost.getCurrentTabTag());
		assertEquals(R.id.maintab_homepage, radios.getCheckedRadioButtonId());
	}
}
