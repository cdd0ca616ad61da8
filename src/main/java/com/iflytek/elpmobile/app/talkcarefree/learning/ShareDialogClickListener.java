/*
 * Opens the share screen from a dialog button, passing the news type, the news id and the user's
 * score info in the intent.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.elpmobile.app.talkcarefree.usershare.ShellUserShare;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;

class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final BaseLearningPage activity;


    ShareDialogClickListener(BaseLearningPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface a_dialog, int a_which) {
        // a_which is not checked, so every button of the dialog opens the share screen.
        Intent t_intent = new Intent();
        t_intent.putExtra("newstype", activity.getScoreInfo().getNewsType());
        t_intent.putExtra("newsid", activity.getScoreInfo().getNewsId());
        UserScoreInfo userScoreInfo = activity.getScoreInfo();
        // allScore is set to null on the returned score object before it goes into the intent; the
        // news type and id above are read before that change.
        userScoreInfo.setAllScore(null);
        t_intent.putExtra("UserScoreInfo", userScoreInfo);
        t_intent.setClass(activity.getActivity(), ShellUserShare.class);
        activity.launch(t_intent);
    }

}
