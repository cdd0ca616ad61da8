package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.support.v4.view.bk;

class PageChangeListener implements bk {
    final WelcomeFrame frame;

    PageChangeListener(WelcomeFrame welcomeFrame) {
        frame = welcomeFrame;
    }


    @Override
    public void a(int position) {
        // Page 2 is the last page; when it is selected it is raised and focused so its swipe
        // view gets touches.
        if (2 == position) {
                 frame.lastPage.bringToFront();
                 frame.lastPage.requestFocus();

        }
    }

    @Override
    public void a(int state, float arg1, int arg2) {

    }


    @Override
    public void b(int arg0) {

    }
}
