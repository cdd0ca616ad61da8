/*
 * Consumes move events while the page's scrollBarEnabled flag is true, so the touched view does
 * not get them; every other action passes through.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.view.MotionEvent;
import android.view.View;

// 处理触摸事件，监听触摸移动方式
class MoveTouchListener implements View.OnTouchListener {
    final BaseLearningPage activity;


    MoveTouchListener(BaseLearningPage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean t_isHandled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Returning true from onTouch marks the move as handled, so the view's own touch
                // handling skips it.
                t_isHandled = activity.scrollBarEnabled;
                break;
            default:
                break;
        }

        return t_isHandled;
    }
}
