/*
 * Owns the content of the user-center gallery's four pages, keyed by their layout ids. The gallery
 * calls onPageCreated to build a page's panel into the given container and keep it in a field.
 * UserCenterFragment later calls onTabSelected with the same layout id to run that panel's setup
 * again in refresh mode. Pages the gallery has not created yet are skipped on refresh, because
 * their fields are still null.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;

import ru.truba.touchgallery.GalleryWidget.PageLifecycleListener;

/**
 * Builds each gallery tab's content lazily through onPageCreated, and refreshes it later through
 * onTabSelected.
 */
public class UserCenterTabController extends ShellPage implements PageLifecycleListener {

    /**
     * There is one field per page layout, and each stays null until onPageCreated receives its
     * layout id.
     */
    private RecordNewsFragment recordPanel = null;
    private ShareNewsListController sharePanel = null;
    private UserInfoPanel userInfoPanel = null;
    private CollectionNewsFragment collectionPanel = null;

    /**
     * Called with a tab's layout id; each case creates the panel for that id and keeps it in a
     * field.
     */
    @Override
    public void onPageCreated(int index, ViewGroup parent) {
        // Ids other than the four page layouts are ignored. At creation the panels get false as
        // their flag, and onTabSelected passes true for the same calls.
        switch (index) {
            case R.layout.uc_record_load_page: {
                collectionPanel = new CollectionNewsFragment(getPanel(), parent);
                collectionPanel.initView(false);
            }
            break;
            case R.layout.uc_msg_load_page: {
                recordPanel = new RecordNewsFragment(getPanel(), parent, getActivity());
                recordPanel.initView();
            }
            break;
            case R.layout.uc_share_load_page: {
                sharePanel = new ShareNewsListController(getPanel(), parent, getActivity());
                sharePanel.start(false);
            }
            break;
            case R.layout.uc_user_info_load_page: {
                userInfoPanel = new UserInfoPanel(getPanel(), parent);
                userInfoPanel.init();
            }
            break;
        }
    }

    @Override
    public void onPageSelected(int index, ViewGroup parent) {

    }

    @Override
    public void onPageDestroyed(int index, ViewGroup parent) {

    }

    protected UserCenterTabController(ShellPanel p) {
        super(p);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onInit() {
    }


    /**
     * Takes a page layout id, not a tab position, so callers pass the same R.layout ids the
     * gallery was given.
     */
    public void onTabSelected(int index) {
        switch (index) {
            case R.layout.uc_record_load_page: {
                if (collectionPanel != null)
                    collectionPanel.initView(true);
            }
            break;
            case R.layout.uc_msg_load_page: {
                if (recordPanel != null)
                    recordPanel.initView();
            }
            break;
            case R.layout.uc_share_load_page: {
                if (sharePanel != null)
                    sharePanel.start(true);
            }
            break;
            case R.layout.uc_user_info_load_page: {
                if (userInfoPanel != null)
                    userInfoPanel.init();
            }
            break;
        }
    }
}
