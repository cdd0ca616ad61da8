/*
 * Serves WelcomeFrame's list of page views to the ViewPager, each view being its own key object.
 * When position 2 is instantiated it wires that page's open button to its own onClick, which calls
 * ShellEnterSofte.initUtils; no state is saved or restored.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.iflytek.elpmobile.app.talkcarefree.R;

import java.util.List;

/**
 * 左右滑动引导页
 */
public class WelcomePagerAdapter extends PagerAdapter implements
        View.OnClickListener {

    private ShellEnterSofte shell = null;
    private List pages;

    public WelcomePagerAdapter(ShellEnterSofte shell, List pages) {
        this.shell = shell;
        this.pages = pages;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView((View) pages.get(position), 0);

        // Index 2 is lastPage only on the guide path with two images; the single-image path has
        // one page, so this branch is not reached there.
        if (position == 2) {


            Button button = (Button) ((View) pages.get(2))
                    .findViewById(R.id.btn_open);
            button.setOnClickListener(this);

        }

        return pages.get(position);
    }

    /**
     * Removes the view stored at position; it equals object, since instantiateItem returns that
     * view.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                shell.initUtils();
                break;
        }
    }
}
