package com.iflytek.elpmobile.utils;

import android.content.Context;

/**
 * Density conversions.
 */
public class DisplayUtils {

    /**
     * Density-independent pixels to pixels, rounded; e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /** Same as dipToPx. */
    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }
}
