/*
 * Welcome page that chooses between two start paths by the app_used preference. On later runs it
 * shows a single background image and posts a delayed message so WelcomeHandler can check storage
 * and try auto-login. On the first run it builds guide pages, two images plus an inflated last
 * page whose swipe image and open button lead to ShellEnterSofte.initUtils, and then sets app_used
 * to 1. As AccountListener it gets the login result from LoginRequest or OAuthLogin and opens the
 * register screen on failure or error. SwipeTouchListener shares its touch fields, and
 * PageChangeListener reads lastPage.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.common.user.controller.LoginRequest;
import com.iflytek.elpmobile.app.common.user.controller.OAuthLogin;
import com.iflytek.elpmobile.app.common.user.register.ShellRegisterFrame;
import com.iflytek.elpmobile.app.common.user.view.AccountListener;
import com.iflytek.elpmobile.framework.command.Commandable;
import com.iflytek.elpmobile.framework.command.Flag;
import com.iflytek.elpmobile.framework.message.Command;
import com.iflytek.elpmobile.framework.ui.entity.SceneCenter;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.utils.CryptoUtils;
import com.iflytek.elpmobile.utils.Preferences;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFrame extends ShellPage implements AccountListener,
        Commandable {

    /**
     * Images for the guide pages before lastPage; the page count is this length plus one, so with
     * two images lastPage sits at index 2, the index PageChangeListener and WelcomePagerAdapter
     * test for.
     */
    private int[] pageImages = {R.drawable.page1, R.drawable.page2};
    /**
     * Views handed to WelcomePagerAdapter, which keeps this same list reference; it holds either
     * the single start image or the guide pages.
     */
    private List pages = new ArrayList();
    private ViewPager pager = null;
    /**
     * Set only on the first-run path and null otherwise.
     */
    View lastPage = null;

    private WelcomePagerAdapter adapter = null;
    /**
     * X of the ACTION_DOWN that began the current gesture, written and read by SwipeTouchListener.
     */
    int touchStartX;
    /**
     * True from a press until a swipe fires or the gesture is cancelled or released.
     */
    boolean swiping = false;



    /**
     * Holds this frame only by WeakReference, so a delayed message that arrives after the frame is
     * collected does nothing.
     */
    private WelcomeHandler handler = new WelcomeHandler(this);

    public WelcomeFrame(ShellPanel panel) {
        super(panel);

    }



    /**
     * Returns true when a stored user name decrypts to something non-empty and its user type
     * starts a login; the login's reply then leads on.
     */
    final boolean checkAutoLogin() {
        boolean loginSuccess = false;

        String loginID = CryptoUtils
                .decrypt(Preferences.getString("user_name", ""));
        String checkID = CryptoUtils.decrypt(Preferences.getString("user_password", ""));
        // Type 0 logs in through LoginRequest with the stored password, 1 or 2 through OAuthLogin
        // with the type; -1 when unset, or any other type, returns false even with a stored name.
        int type = Preferences.getInt("user_type", -1);
        if (!StringUtils.isEmpty(loginID)) {
            if (type == 0) {
                loginSuccess = true;
                LoginRequest request = new LoginRequest(getActivity(), this);
                request.login(loginID, checkID, true);
            } else if (type == 2 || type == 1) {
                loginSuccess = true;
                OAuthLogin request = new OAuthLogin(getActivity(), this);
                request.loginWithOpenId(loginID, type);
            }
        }
        return loginSuccess;
    }


    @Override
    public Flag getType() {
        return null;
    }

    public String getName() {
        return "Welcome";
    }




    /**
     * Adds one ImageView per entry of pageImages, then lastPage as the final entry; with two
     * images the list becomes image, image, lastPage.
     */
    private void addPageViews() {
        for (int i = 0; i < pageImages.length + 1; i++) {
            ImageView iv = new ImageView(getActivity());
            if (i < pageImages.length) {
                iv.setImageResource(pageImages[i]);
                iv.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                pages.add(iv);
            } else {
                pages.add(lastPage);
            }
        }
    }

    // ----------------------implementation of ShellPage-----------------------
    @Override
    public void onInit() {
        Diector.getInstance().loadDataContext();
        pager = ((ViewPager) findView(R.id.view_pager_id));
         // Any value but 1, including the default 0 when unset, takes the first-run path.
         if (Preferences.getInt("app_used", 0) == 1) {
         ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT,
         ViewGroup.LayoutParams.MATCH_PARENT);

         ImageView loadPage = new ImageView(getActivity());



         loadPage.setBackgroundResource(R.drawable.start_bg);

         loadPage.setLayoutParams(layoutParams);
         pages.add(loadPage);

         adapter = new WelcomePagerAdapter(
         (ShellEnterSofte) getActivity(), pages);
         pager.setAdapter(adapter);

         // Shows the start image for 500 ms; WelcomeHandler then checks storage and tries
         // auto-login.
         handler.sendEmptyMessageDelayed(90001,
         500L);
         } else {

         lastPage = SceneCenter.inflateView(getActivity(),
         R.layout.page_of_controller);
         // Focusable so PageChangeListener's requestFocus can move focus to it when page 2 is
         // selected.
         lastPage.setFocusable(true);
         bindSwipeListener(lastPage);
         // lastPage must be inflated and bound before this call, because addPageViews appends it
         // as the final page.
         addPageViews();
         adapter = new WelcomePagerAdapter(
         (ShellEnterSofte) getActivity(), pages);
         pager.setAdapter(adapter);

         // Only the guide path needs the page listener, since the single-image path has no page 2.
         pager.setOnPageChangeListener(new PageChangeListener(this));

             // Written here, so the next launch skips the guide even if the user never reaches
             // initUtils, which writes the same value.
             Preferences.putInt("app_used", 1);
         }

        super.onInit();
    }

    void bindSwipeListener(View page) {
        // Requires the page to contain an ImageView with the id id_swipe.
        ImageView ivSwipe = (ImageView) page.findViewById(R.id.id_swipe);
        ivSwipe.setOnTouchListener(new SwipeTouchListener(this));
    }


    public void onShow() {
    }

    // ------------------------implementation of AccountListener-------------

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onFailure(String message) {
        // Same register route as onError and as the handler's case where no auto-login starts.
        openRegister();
    }

    @Override
    public void onError(String message) {
        // A stored account that the server refuses leads to the register screen, as no account
        // does.
        openRegister();
    }

    /**
     * Sends entertype=welcome as initUtils and WelcomeHandler do, but starts through the page's
     * launch rather than startActivity.
     */
    void openRegister() {
        Intent intent = new Intent();
        intent.putExtra("entertype", "welcome");
        intent.setClass(getActivity(), ShellRegisterFrame.class);
        launch(intent);
    }

    // ------------------------implementation of Commandable-----------------
    @Override
    public void send(Command command) {
        setCommand(command);
    }

    @Override
    public void onClick(View v) {

    }


}
