/*
 * Settings popup holding a toggle, an action button and a dismiss area, with clicks routed by
 * onClick. initViews must run before the switch methods or any click, since it binds the buttons
 * and listeners. Tapping the dismiss area always closes the popup; other taps need a logged-in
 * user, otherwise a login prompt appears and the toggle is unchecked. When logged in, the toggle
 * raises onConfirm and the action raises onItemSelected with the elapsed time and target view set
 * beforehand.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.BaseLearningPage;
import com.iflytek.elpmobile.app.ui.dialog.LoginPrompt;
import com.iflytek.elpmobile.logicmodule.talkcarefree.dao.UserSettingHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.ImageTextContentImageButton;

import java.lang.ref.WeakReference;

/**
 * 选择设置面板
 *
 */
public class SettingsPopup implements View.OnClickListener {
    
    /**
     * Package-private so PopupKeyListener can dismiss it on the Menu key.
     */
    PopupWindow popup = null;
    private View rootView = null;
    private ImageTextContentImageButton toggleButton = null;
    private ImageTextContentImageButton actionButton = null;
    private long elapsed = 0;
    private View targetView = null;
    private boolean expanded = false;
    private WeakReference activityRef = null;
    private View.OnKeyListener keyListener = new PopupKeyListener(this);
    private BaseLearningPage activity = null;
    private LoginPrompt loginPrompt = null;
    private UserSettingHelper settingHelper;
    
    private PopupActionListener listener = null;

    public SettingsPopup(PopupWindow popup, View root, BaseLearningPage activity) {
        this.rootView = root;
        this.popup = popup;
        this.settingHelper = new UserSettingHelper();
        // Held weakly, so the popup does not keep the page reachable; onClick copies it into
        // activity while it still exists.
        this.activityRef = new WeakReference(activity);
    }

    public View findView(int id) {
        return this.rootView.findViewById(id);
    }

    /**
     * Stored only to be passed unchanged to onItemSelected, together with targetView, when the
     * action button is clicked.
     */
    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setListener(PopupActionListener listener) {
        this.listener = listener;
    }

    public void setSwitchChecked(boolean on) {
        this.toggleButton.setCheck(on);
    }

    public boolean isSwitchOn() {
        return this.toggleButton.getSwith();
    }
    
    /**
     * Opens directly below anchor with no offset; update then applies the new background to the
     * shown window.
     */
    public void showAt(View anchor) {
        BitmapDrawable backGroud = new BitmapDrawable();
        popup.setBackgroundDrawable(backGroud);
        popup.showAsDropDown(anchor, 0, 0);
        popup.update();
    }

    /**
     * Only stored here and returned by isExpanded.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return this.expanded;
    }
    
    public void initViews(){
        
        LinearLayout rootLayout = (LinearLayout)findView(R.id.talkcarfree_settings_popup_layout);
        rootLayout.setOnTouchListener(new PopupTouchListener(this));
        LinearLayout dismissLayout = (LinearLayout)findView(R.id.talkcarfree_settings_dismiss_layout);
        dismissLayout.setOnClickListener(this);
        this.toggleButton = (ImageTextContentImageButton)findView(R.id.talkcarfree_btn_settings_toggle_test);
        this.actionButton = (ImageTextContentImageButton)findView(R.id.talkcarfree_btn_settings_action);
        
        //获取数据
        Diector.getInstance().loadDataFromDB();
        
        this.toggleButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        popup.getContentView().setOnKeyListener(this.keyListener);
        rootView.setOnKeyListener(this.keyListener);
        // Key events go only to a focused view, so the root must be focusable in touch mode for
        // the Menu key listener to fire.
        this.rootView.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View v) {

        // If the page has been collected, activity keeps whatever it held from an earlier click.
        if (this.activityRef.get() != null) {
            activity = (BaseLearningPage)this.activityRef.get();
        }
        
        if(!GlobalVariables.IsLogin() && v.getId()!=R.id.talkcarfree_settings_dismiss_layout){
            this.loginPrompt= new LoginPrompt(this.activity.getActivity(),"请登录或注册！");
            this.loginPrompt.show();
            // Any guarded tap, including one on the action button, resets the toggle to off.
            this.toggleButton.setCheck(false);
        }else{
            switch (v.getId()) {
            case R.id.talkcarfree_settings_dismiss_layout:
                this.popup.dismiss();
                break;
            case R.id.talkcarfree_btn_settings_toggle_test:
                if (this.listener != null) {
                    this.listener.onConfirm();
                }
                break;
            // Runs on into default, which only breaks.
            case R.id.talkcarfree_btn_settings_action:
                if (this.listener != null) {
                    this.listener.onItemSelected(this.elapsed, this.targetView);
                }
            default:
                break;
            }
        }
        
    }
}
