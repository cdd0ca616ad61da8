/*
 * Turns a leftward drag on the last guide page's swipe image into a call to
 * ShellEnterSofte.initUtils. The press point and a swiping flag live on the WelcomeFrame; each new
 * press sets them, and a swipe, cancel or release clears the flag.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    final WelcomeFrame frame;

    SwipeTouchListener(WelcomeFrame welcomeFrame) {
        frame = welcomeFrame;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.v("ActorEnterSofteWare", "Action " + event.getAction());

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            frame.swiping = true;
            frame.touchStartX = (int) event.getX();
        } else if (frame.swiping && (MotionEvent.ACTION_MOVE == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction())) {

            // With a press at x=100, a move to x=98 gives a difference of 2 and keeps waiting,
            // while x=97 gives 3 and opens the next screen.
            int currentX = (int) event.getX();
            // More than 2 pixels left of the press point counts as a swipe; the gesture then
            // ends, so one swipe opens one screen.
            if (frame.touchStartX - currentX > 2) {
                frame.swiping = false;
                // swipe to next page
                Activity activity = frame.getActivity();
                // Acts only when the page sits in ShellEnterSofte; in any other activity the swipe
                // is consumed with no effect.
                if (activity instanceof ShellEnterSofte) {
                    ((ShellEnterSofte) activity).initUtils();
                }

            }

            if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                frame.swiping = false;
            }
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            frame.touchStartX = 0;
            frame.swiping = false;
        }
        // Returns true for every event so the view keeps getting the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

}
