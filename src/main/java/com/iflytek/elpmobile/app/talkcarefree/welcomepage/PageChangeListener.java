package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeFrame frame;

    PageChangeListener(WelcomeFrame welcomeFrame) {
        frame = welcomeFrame;
    }


    @Override
    public void onPageSelected(int position) {
        // Page 2 is the last page; when it is selected it is raised and focused so its swipe
        // view gets touches.
        if (2 == position) {
                 frame.lastPage.bringToFront();
                 frame.lastPage.requestFocus();

        }
    }

    @Override
    public void onPageScrolled(int state, float arg1, int arg2) {

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
