/*
 * Drives the user-center page: a header with the user's name and avatar, and a four-tab gallery
 * whose headers show item counts. onInit binds the header, fills it from the stored user or starts
 * UserInfoLoadTask, and asks UCTabDataHelper for the counts. The first reply builds the gallery
 * and later replies only rewrite the count texts, with a null tabData marking a gallery not yet
 * built. Shell events refresh the header, show and upload the avatar held in AvatarCache, or
 * refresh counts and reload one page through UserCenterTabController. Clicking the name while
 * logged out opens the login screen, and clicking the avatar starts picking an image once a user
 * name is known.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.view.AvatarCache;
import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.common.user.controller.UploadAvatarRequest;
import com.iflytek.elpmobile.app.common.user.login.ShellLoginFrame;
import com.iflytek.elpmobile.app.common.user.ui.cropimage.ImageCropper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfo;
import com.iflytek.elpmobile.app.ui.dialog.LoginPrompt;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.http.UCTabDataHelper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.TabDataInfo;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;
import com.markupartist.android.widget.HeadImageView;

import ru.truba.touchgallery.GalleryWidget.TabGalleryWidget;

public class UserCenterFragment extends ShellPage implements HttpListener {

    /**
     * Must match the lengths of tabRatios and tabResIds and the four cases in createLabelView and
     * countText.
     */
    private static final int TAB_COUNT = 4;
    private UCTabDataHelper tabDataHelper;
    private HttpCallback requestHelper;
    private TextView nameText;
    private ImageView avatarBackground;
    private HeadImageView headImage;
    private TextView[] countViews;
    /**
     * Equal weights for the four tab headers handed to setTabs.
     */
    private float[] tabRatios = { 1f, 1f, 1f, 1f };
    /**
     * Page layouts in gallery order. The same ids are the keys UserCenterTabController switches on
     * when it creates or reloads a page.
     */
    private int[] tabResIds = { R.layout.uc_msg_load_page, R.layout.uc_share_load_page, R.layout.uc_record_load_page, R.layout.uc_user_info_load_page };
    /**
     * Package-private because TabColorListener reads it; null until setupGallery runs.
     */
    View[] tabLayouts;
    private UserCenterTabController tabController;
    private ImageCropper avatarCropper = null;
    /**
     * Stays null until a count reply yields data. onSuccess uses that null to choose between
     * building the gallery and updating the counts.
     */
    private TabDataInfo tabData;

    protected UserCenterFragment(ShellPanel p) {
        super(p);
        // Created once here. onInit sets this fragment as its listener before the count request,
        // so replies reach onSuccess or onFailure.
        this.requestHelper = new HttpCallback();
    }

    @Override
    public void onInit() {
        super.onInit();
        // bindViews must come first, because refreshUserInfo writes into the views it looks up.
        this.bindViews();
        this.refreshUserInfo();

        this.headImage.setOnClickListener(this);

        this.requestHelper.setListener(this);
        this.tabDataHelper = new UCTabDataHelper();
        // The reply arrives in onSuccess or onFailure, and either one can build the gallery.
        this.tabDataHelper.httpGetTabNums(this.requestHelper, Diector.getInstance().getTabDataInfo());
    }

    private TextView createLabelView(int index) {
        String title = "";
        // Indices outside 0 to 3 fall through to an empty title.
        switch (index) {

            case 0:
                title = this.getResources().getString(R.string.uc_title_record);
                break;
            case 1:
                title = this.getResources().getString(R.string.uc_title_share);
                break;
            case 2:
                title = this.getResources().getString(R.string.uc_title_favorite);
                break;
            case 3:
                title = this.getResources().getString(R.string.uc_title_tips);
                break;
            default:
                break;
        }
        TextView tv1 = new TextView(this.getActivity());
        tv1.setText(title);

        return tv1;
    }

    private void bindViews() {
        this.nameText = (TextView) this.findChildView(R.id.uc_frag_user_name);
        this.nameText.setOnClickListener(this);
        this.avatarBackground = (ImageView) this.findChildView(R.id.uc_info_avatar_background);
        this.headImage = (HeadImageView) this.findChildView(R.id.mh_account_profile_icon);
        this.headImage.setDefaultImage(R.drawable.uc_account_portrait_default);

        // A logged-in user is taken from local storage first. Only when nothing is stored is the
        // profile fetched from the server, and the task then calls refreshUserInfo itself when it
        // finishes.
        if (GlobalVariables.IsLogin()) {
            UserInfo user = UserInfo.load();
            if (user != null) {
                BaseGlobalVariables.setUserInfor(user);
            } else {
                String url = GlobalVariables.getNewsUrl() + "user/user.php?action=get_userinfo&username=%s&token=%s";
                // The user name and the session key fill the two %s slots, in that order.
                url = String.format(url, UserSession.getInstance().getUserName(), UserSession.getInstance().getSessionKey());
                new UserInfoLoadTask(this).execute(new String[] { url });
            }
        }
    }

    private TextView createCountView(int index) {
        String text = this.countText(index);

        TextView tv = new TextView(this.getActivity());
        tv.setText(text);

        return tv;
    }

    /**
     * Indices 0 to 2 show counts from tabData, or "0" while tabData is null; index 3 shows a fixed
     * string, and any other index an empty one. For example, a record count of 7 gives "7" for
     * index 0.
     */
    private String countText(int index) {
        String result = "";
        switch (index) {
            case 0:
                result = tabData != null ? String.valueOf(tabData.getRecordNum()) : "0";
                break;
            case 1:
                result = tabData != null ? String.valueOf(tabData.getShareNum()) : "0";
                break;
            case 2:
                result = tabData != null ? String.valueOf(tabData.getFavoriteNum()) : "0";
                break;
            case 3:
                result = this.getResources().getString(R.string.my);
                break;
            default:
                break;
        }
        return result;
    }

    private void setupGallery() {
        TabGalleryWidget galleryWidget = (TabGalleryWidget) this.findChildView(R.id.uc_user_center_gallery);
        // Registered before build so the gallery can report page creation to it; handleEvent later
        // uses it to reload pages.
        this.tabController = new UserCenterTabController(this.getPanel());
        galleryWidget.setPageLifecycleListener(this.tabController);
        View[] tabs = this.createTabViews();
        galleryWidget.setTabs(tabs, this.tabRatios);
        galleryWidget.setPageLayouts(this.tabResIds);
        galleryWidget.setIndicatorResource(R.drawable.uc_tabbar_scales_normal);
        // The selection listener is attached after build, once createTabViews has already filled
        // tabLayouts.
        galleryWidget.build();
        galleryWidget.setOnTabSelectedListener(new TabColorListener(this));
    }

    private View[] createTabViews() {
        tabLayouts = new View[TAB_COUNT];
        countViews = new TextView[TAB_COUNT];

        // Each tab is a vertical stack with a count above a label, and both start in Color9.
        for (int i = 0; i < TAB_COUNT; i++) {

            LinearLayout tabLayout = new LinearLayout(this.getActivity());
            tabLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            tabLayout.setOrientation(LinearLayout.VERTICAL);

            TextView tv1 = this.createCountView(i);
            // Ids 1 and 2 repeat in every tab. TabColorListener looks them up inside each tab
            // layout, so they only need to be unique within one tab.
            tv1.setId(1);
            tv1.setTextColor(this.getActivity().getResources().getColor(R.color.Color9));

            TextView tv2 = this.createLabelView(i);
            tv2.setId(2);
            tv2.setTextColor(this.getActivity().getResources().getColor(R.color.Color9));

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 8, 0, 4);
            tabLayout.addView(tv1, lp1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 0, 20);
            tabLayout.addView(tv2, lp2);
            tabLayouts[i] = tabLayout;
            countViews[i] = tv1;
            // Tab 0 starts in the same highlight color that TabColorListener gives a selected tab.
            if (i == 0) {
                tv1.setTextColor(Color.parseColor("#c58216"));
                tv2.setTextColor(Color.parseColor("#c58216"));
            }
        }
        return tabLayouts;
    }

    /**
     * Any value other than the two literals, including null, falls back to the male background.
     */
    private int avatarResource(UserInfo user) {
        String sex = user.getSex();

        if ("男".equals(sex))
            return R.drawable.ucfragment_info_avatar_male;
        else if ("女".equals(sex))
            return R.drawable.ucfragment_info_avatar_female;
        else
            return R.drawable.ucfragment_info_avatar_male;
    }

    /**
     * Returns false whether or not the id was handled.
     */
    public boolean handleEvent(Context context, int eventId, Object data) {
        switch (eventId) {
            // Event 18 resets Diector and re-runs onInit, which rebinds views and requests the
            // counts again.
            case 18: {
                Diector.reset();
                this.onInit();
            }
            break;
            case 4002: {
                if (!GlobalVariables.IsLogin()) {
                    new LoginPrompt(this.getActivity(), "请登录后开启“个人中心”").show();
                }
            }
            break;
            case 5001: {
                UserInfo user = BaseGlobalVariables.getUserInfor();
                // This is the same header fill as the logged-in branch of refreshUserInfo, but the
                // name's clickable state is left as it was.
                this.avatarBackground.setBackgroundResource(this.avatarResource(user));

                this.nameText.setText(user.getUserName());// 用户名

                String url = user.getHeadPortraitUrl();// 头像URL
                // An empty URL falls back to the drawable the user object supplies; otherwise the
                // image view loads from the URL.
                if (StringUtils.isEmpty(url)) {
                    this.headImage.setImageDrawable(user.getAvatarDrawable(this.getActivity()));
                } else {
                    this.headImage.setImageUrl(url);
                }

            }
            break;
            case 2111: {
                // The image held in AvatarCache is shown at once, before the upload result arrives
                // through UserCenterCallback.
                AvatarCache.getInstance().showIn(this.headImage);
                new UploadAvatarRequest(getActivity(), new UserCenterCallback(this)).upload("", UserSession.getInstance().getUserName());
            }
            break;
            case 5002: // 刷新每个标签中的条目数量
            {
                // The new counts arrive later, in onSuccess.
                refreshTabNums();
                Diector.getInstance().clearEvalNewsInfo(1L);
                // tabController is null until setupGallery runs, so these events must not arrive
                // before the first count response.
                tabController.onTabSelected(R.layout.uc_msg_load_page);
            }
            break;
            case 5003: // 刷新每个标签中的条目数量
            {
                refreshTabNums();
                // The argument is a page layout id, not a tab position, because the controller
                // switches on layout ids.
                tabController.onTabSelected(R.layout.uc_share_load_page);
            }
            break;
            case 5004: {
                refreshTabNums();
                tabController.onTabSelected(R.layout.uc_record_load_page);
            }
            break;
            case 5005: {
                // This event only refreshes counts and reloads no page.
                refreshTabNums();
            }
            break;
        }
        return false;
    }

    private void refreshTabNums() {
        // tabDataHelper is created in onInit, so a refresh that arrives before then does nothing.
        if (tabDataHelper != null) {
            tabDataHelper.httpGetTabNums(this.requestHelper, Diector.getInstance().getTabDataInfo());
        }
    }

    @Override
    public void onSuccess(String msg) {
        // The reply text is not read; counts come from Diector's TabDataInfo, the object passed to
        // the request. If that is still null, building the gallery waits for the next reply.
        if (tabData == null) {
            tabData = Diector.getInstance().getTabDataInfo();
            if (tabData != null) this.setupGallery();
        } else {
            updateCounts();
        }
    }

    @Override
    public void onFailure(String type, int code, String error) {
        // The gallery is built even on failure, with counts showing "0" while tabData is null.
        this.setupGallery();
    }

    private void updateCounts() {
        tabData = Diector.getInstance().getTabDataInfo();
        // countViews is null until the gallery is built, so earlier updates are skipped.
        if (countViews != null && tabData != null) {
            for (int i = 0; i < TAB_COUNT; i++) {
                countViews[i].setText(this.countText(i));
            }
        }
    }

    /**
     * Public because UserInfoLoadTask calls it once a fetched user has been stored globally.
     */
    public void refreshUserInfo() {
        UserInfo user = BaseGlobalVariables.getUserInfor();
        if (user == null) {
            // When logged out, the name acts as a login link handled in onClick; when logged in it
            // is made unclickable.
            this.nameText.setText("请登录");
            this.nameText.setClickable(true);
            this.nameText.setOnClickListener(this);
            this.avatarBackground.setBackgroundResource(R.drawable.ucfragment_info_avatar_male);
            // The cast selects the String overload of setImageUrl.
            this.headImage.setImageUrl((String) null);
        } else {
            this.nameText.setText(user.getUserName());// 用户名
            this.nameText.setClickable(false);
            this.avatarBackground.setBackgroundResource(this.avatarResource(user));
            String url = user.getHeadPortraitUrl();// 头像URL
            if (StringUtils.isEmpty(url)) {
                this.headImage.setImageDrawable(user.getAvatarDrawable(this.getActivity()));
            } else {
                this.headImage.setImageUrl(url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uc_frag_user_name: {
                // The activity's own intent is reused and retargeted to the login screen, so any
                // extras it holds go along with it.
                Intent localIntent = this.getActivity().getIntent();
                localIntent.setClass(this.getActivity(), ShellLoginFrame.class);
                this.launch(localIntent);
            }
            break;

            case R.id.mh_account_profile_icon: {
                // 头像被点击
                if (!StringUtils.isEmpty(UserSession.getInstance().getUserName())) {
                    this.pickAvatar();
                } else {
                    new LoginPrompt(this.getActivity(), "请登录后设置头像").show();
                }
            }
            break;
        }
    }

    private void pickAvatar() {
        if (UserSession.getInstance().getUserName() != null) {
            if (this.avatarCropper == null) {// 第一次使用需要设置临时图片文件存储路径
                String sourcePath = GlobalVariables.getELPTempPath() + "cache.jpg";
                String imagePath = GlobalVariables.getHeadPortraitPath();
                AvatarCache.getInstance().setSource(sourcePath, imagePath);
                // Built on the activity's parent and kept in the field, so later picks reuse it
                // together with the paths set above.
                this.avatarCropper = new ImageCropper(this.getActivity().getParent());
            }
            this.avatarCropper.pickImage();
        }
    }

}
