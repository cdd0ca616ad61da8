/*
 * Recolors the gallery's tab headers when a tab is selected: the chosen tab's count and label get
 * the highlight color, and all other tabs return to Color9. It reads the fragment's tabLayouts
 * array, so it may only be attached after createTabViews has filled it, which is the order
 * setupGallery keeps.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.graphics.Color;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;

import ru.truba.touchgallery.GalleryWidget.OnTabSelectedListener;

class TabColorListener implements OnTabSelectedListener {
    final UserCenterFragment fragment;

    TabColorListener(UserCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int index) {
        for (int i = 0; i < fragment.tabLayouts.length; i++) {
            // Ids 1 and 2 are the count and label views assigned in createTabViews; a layout
            // missing either one is left untouched.
            TextView tv1 = (TextView) fragment.tabLayouts[i].findViewById(1);
            TextView tv2 = (TextView) fragment.tabLayouts[i].findViewById(2);
            if (tv1 != null && tv2 != null) {
                if (i == index) {
                    tv1.setTextColor(Color.parseColor("#c58216"));
                    tv2.setTextColor(Color.parseColor("#c58216"));
                } else {
                    tv1.setTextColor(fragment.getActivity().getResources().getColor(R.color.Color9));
                    tv2.setTextColor(fragment.getActivity().getResources().getColor(R.color.Color9));
                }
            }
        }
    }
}
