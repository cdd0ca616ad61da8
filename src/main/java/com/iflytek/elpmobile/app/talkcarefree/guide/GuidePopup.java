/*
 * Shows a full-screen overlay popup that walks the user through image hints. Type 1 starts a
 * three-step chain: learning hint, then bottom hint, then top hint, each advanced by a tap or Back
 * press through listeners that call back into this class; a tap or Back on the top hint dismisses
 * it. Any other type shows only the home hint, which a tap dismisses. Each step swaps the
 * listeners on one shared layout, so the current step lives only in which listeners are attached.
 */
package com.iflytek.elpmobile.app.talkcarefree.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.utils.ActivityUtils;
import com.iflytek.elpmobile.utils.DisplayUtils;

public class GuidePopup extends PopupWindow {

    /**
     * Package-visible so the listeners can reach its context; the one content view, reused across
     * all steps.
     */
    LinearLayout layout;

    private GuidePopup(LinearLayout layout, Context context, int actionType) {
        // Sized to the whole screen and focusable, so it can take key events.
        super(layout, ActivityUtils.getScreenWidth(), ActivityUtils.getScreenHeight(), true);
        setTouchable(true);
        setClippingEnabled(false);
        // Zero for both modes keeps the explicit width and height passed above.
        setWindowLayoutMode(0, 0);
        this.layout = layout;
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        layout.setBackgroundColor(Color.parseColor("#80000000"));
        // type 1 starts the learning-screen hints, anything else shows the home hint
        if (1 == actionType) {
            showLearningHint(context);
        } else {
            showHomeHint(context);
        }
        // Focus is set up after the hint is built so the layout can receive the Back key for its
        // key listeners.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        setContentView(layout);
    }

    /**
     * The context should be an Activity when actionType is 1, because the last step casts it to
     * one.
     */
    public static GuidePopup create(Context context, int actionType) {
        return new GuidePopup(new LinearLayout(context), context, actionType);
    }

    void showHomeHint(Context context) {
        ImageView homeImageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        homeImageView.setLayoutParams(params);
        homeImageView.setImageResource(R.drawable.user_guide_home);
        layout.setGravity(Gravity.CENTER);
        layout.addView(homeImageView);
        layout.setOnClickListener(new HomeDismissClickListener(this));
    }

    void showLearningHint(Context context) {
        ImageView learningImageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtils.dipToPx(context, 130.0f),
                DisplayUtils.dipToPx(context, 145.0f));
        params.setMargins(DisplayUtils.dipToPx(context, 10.0f), 0, 0, 0);
        learningImageView.setLayoutParams(params);
        learningImageView.setImageResource(R.drawable.user_guide_play);
        layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        layout.addView(learningImageView);
        layout.setOnClickListener(new BottomHintClickListener(this));
        layout.bringToFront();
        layout.setOnKeyListener(new BottomHintKeyListener(this));
    }

    /**
     * Clears the previous image first so only one hint shows at a time.
     */
    void showBottomHint(Context context) {
        layout.removeAllViews();
        ImageView imageView1 = new ImageView(context);
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dipToPx(context, 120.0f),
                DisplayUtils.dipToPx(context, 150.0f)));
        imageView1.setImageResource(R.drawable.user_guide_mic);
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layout.addView(imageView1);
        layout.setOnClickListener(new TopHintClickListener(this));
        layout.setOnKeyListener(new TopHintKeyListener(this));
    }

    void showTopHint(Context context) {
        layout.removeAllViews();
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dipToPx(context, 120.0f),
                DisplayUtils.dipToPx(context, 150.0f));
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        params.setMargins(0, rect.top, 0, 0);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.user_guide_rank);
        layout.setGravity(Gravity.RIGHT | Gravity.TOP);
        layout.addView(imageView);
        layout.setOnClickListener(new TopDismissClickListener(this));
        layout.setOnKeyListener(new TopDismissKeyListener(this));
    }
}
