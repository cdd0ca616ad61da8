/*
 * Logs the user out when the logout dialog's confirm button is pressed. It wipes the in-memory
 * user, the session and the stored name, type and password, then tells the app module and blanks
 * the owning UserInfoPanel's fields. It then opens the login screen. The panel is the one that
 * built the dialog, so its activity is used for the event, the toast and the new activity.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.iflytek.elpmobile.app.common.user.login.ShellLoginFrame;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.utils.Preferences;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoPanel center;
    
    LogoutConfirmListener(UserInfoPanel userInfoCenter) {
        center = userInfoCenter;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
		BaseGlobalVariables.setUserInfor(null);
		UserSession.getInstance().clear();
		Preferences.remove("user_name");
		Preferences.remove("user_type");
		Preferences.remove("user_password");
		
		UserInfo.clear();
		// Sent only after the global user, the session, the preferences and UserInfo have all been
		// cleared.
		AppModule.getInstance().dispatchEvent(center.activity, 18, null);
		paramDialogInterface.dismiss();
		// Needs the panel's init to have run, since it writes to the text views looked up there.
		center.clearUserInfo();
    	View logoutButton = center.activity.findViewById(R.id.user_logout_button);
    	// INVISIBLE rather than GONE keeps the button's space in the layout.
    	if (logoutButton != null)
    		logoutButton.setVisibility(View.INVISIBLE);
    	
		Toast.makeText(center.activity,
				R.string.app_talk_logout_success,
				Toast.LENGTH_LONG).show();
        // 跳转到登录界面
        Intent intent = new Intent();
        intent.putExtra("entertype", "usercenter");
        intent.setClass(center.activity, ShellLoginFrame.class);
        center.activity.startActivity(intent);
    }
}
