/*
 * Playback control strip whose previous, next and settings buttons, each reachable through the
 * button or its image, forward clicks to a ControlActionListener. The next button's look and
 * clickability follow the listener's isAvailable answer. That answer is rechecked whenever the
 * callback is set or the panel's visibility changes. onInit looks up the views before handing over
 * to super.onInit, and a missing callback turns every click into a no-op.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

import android.view.View;
import android.view.WindowManager;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.UserSettingHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.ImageButtonEx;

/**
 * 播放控制面板
 *
 */
public class ControlPanel extends ShellPage {

    private ImageButtonEx prevButton = null; 
    private ImageButtonEx nextButton = null;
    private ControlActionListener callback = null;
    private UserSettingHelper settingHelper = new UserSettingHelper();

    public ControlPanel(ShellPanel parent, int mode) {
        super(parent, mode);    
        
    }

    @Override
    public void onInit() {

        // controls
        prevButton = (ImageButtonEx)findView(R.id.talkcarfree_btn_control_prev);
        // nextButton (play my recording) is the control refreshState enables only when a
        // recording exists.
        nextButton = (ImageButtonEx)findView(R.id.talkcarfree_btn_control_next);

        // views
        findView(R.id.talkcarfree_btn_control_prev);
        findView(R.id.talkcarfree_btn_control_next);
        findView(R.id.talkcarfree_btn_control_settings);
        findView(R.id.talkcarfree_btn_control_prev_img);
        findView(R.id.talkcarfree_btn_control_next_img);
        findView(R.id.talkcarfree_btn_control_settings_img);

        super.onInit();
    }

    /**
     * Showing the panel clears the keep-screen-on flag on the activity window so the screen may
     * sleep again; hiding it leaves the flag as it is. The next button is refreshed afterwards in
     * both cases.
     */
    public void setPanelVisible(int visibility) {
        if(visibility == View.VISIBLE){
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        getView().setVisibility(visibility);
        refreshState();
    }

    /**
     * Passing null detaches the listener: refreshState then disables next and every click does
     * nothing.
     */
    public void setCallback(ControlActionListener callback) {
        this.callback = callback;
        refreshState();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Requires onInit to have run, because nextButton is null until then. Next (play my recording)
     * is enabled only when a callback exists and reports a recording; otherwise the button, its
     * background and its image are all disabled.
     */
    public void refreshState() {
        if (this.callback != null && this.callback.isAvailable()) {
            this.nextButton.setEnabled(true);
            // The enabled look is drawn by a separate background view and image view, so both are
            // switched together with nextButton's enabled state.
            findView(R.id.talkcarfree_img_control_next_bg).setBackgroundResource(R.drawable.talkcarefree_play_btn_img);
            findView(R.id.talkcarfree_btn_control_next_img).setClickable(true);

        } else {
            this.nextButton.setEnabled(false);
            findView(R.id.talkcarfree_img_control_next_bg).setBackgroundResource(R.drawable.talkcarefree_play_btn_dis_img);
            findView(R.id.talkcarfree_btn_control_next_img).setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each action has two ids, the button and its image, so tapping either raises the same
        // callback.
        switch (v.getId()) {
        case R.id.talkcarfree_btn_control_prev:
        case R.id.talkcarfree_btn_control_prev_img:
            if (callback != null) {
                callback.onPrevious();
            }
            break;
        case R.id.talkcarfree_btn_control_next:
        case R.id.talkcarfree_btn_control_next_img:
            if (callback != null) {
                callback.onNext();
            }
            break;
        case R.id.talkcarfree_btn_control_settings:
        case R.id.talkcarfree_btn_control_settings_img:
            if (callback != null) {
                callback.onSettings();
            }
            break;
        default:
            break;
        }
    }

}
