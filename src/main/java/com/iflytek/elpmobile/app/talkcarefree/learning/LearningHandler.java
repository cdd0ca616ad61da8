/*
 * Routes UI messages for a learning page by their what code: 1 slides the content, 2 records and
 * saves the score, 3 keeps the screen on, 4 shows the first-run guide popup, 5 opens Morning
 * Buzz's evaluation dialog. The page is held twice, once strongly and once through a weak
 * reference, and cases 1 and 2 skip their weak-reference steps once it has been cleared. Codes 3
 * and 4 are sent by PlayerStatusListener.togglePlay and LearningWebViewClient.onPageFinished.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.elpmobile.app.talkcarefree.R;

import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePopup;
import com.iflytek.elpmobile.app.talkcarefree.guide.GuidePrefs;

import java.lang.ref.WeakReference;

class LearningHandler extends Handler {

    /**
     * Strong reference, used for every step that does not go through activityRef.
     */
    final BaseLearningPage activity;
    private WeakReference activityRef;


    /**
     * The two arguments may be different pages; the second is only reached through the weak
     * reference.
     */
    LearningHandler(BaseLearningPage activity, BaseLearningPage activity1) {
        super();
        this.activity = activity;
        activityRef = new WeakReference(activity1);
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                BaseLearningPage t_activity = (BaseLearningPage) activityRef.get();
                // msg.obj must be a Boolean here; a null or other object throws on the cast or
                // unboxing, even when the page is already gone.
                boolean t_isRightClicked = (Boolean) msg.obj;
                if (t_activity != null) {
                    t_activity.slideContent(t_isRightClicked);
                }
                break;
            case 2:
                // The user record is requested only when a score exists, while the save below runs
                // either way as long as the weakly held page is alive.
                if (activity.scoreInfo != null) {
                    activity.getUserRecord(activity.scoreInfo.getScore100());
                }
                BaseLearningPage activityWeak = (BaseLearningPage) activityRef.get();
                if (activityWeak != null) {
                    activityWeak.saveScore();
                }
                break;
            case 3:
                // 当在学习中时，始终保持屏幕亮
                activity.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 4:
                // When the page runs inside a parent activity, the popup is attached to that
                // parent's window; otherwise to the page's own activity.
                Activity parent = activity.getActivity().getParent();
                if (parent == null) {
                    parent = activity.getActivity();
                }
                GuidePopup t_Popup = GuidePopup.create(parent, 1);
                t_Popup.showAtLocation((View) activity.getActivity().findViewById(R.id.asp_topbar), Gravity.NO_GRAVITY, 0, 0);
                // Setting this flag stops LearningWebViewClient from posting code 4 again on later
                // page loads.
                GuidePrefs.getInstance().setLearningShown(activity.getActivity(), true);
                break;

            case 5:
                // Only Morning Buzz pages have an evaluation dialog; other pages ignore code 5.
                if (activity instanceof MorningBuzzActivity) {
                    ((MorningBuzzActivity) activity).showEvalDialog();
                }
                break;
        }
    }

}
