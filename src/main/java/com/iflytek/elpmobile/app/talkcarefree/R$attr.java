/*
 * Lists the int ids of the custom view attributes that R$styleable gathers into per-view arrays.
 * View code reads an attribute by its slot in such an array, and these ids are what fill the
 * slots. Each field is a Java compile-time constant, so any class that references one embeds the
 * number itself and must be rebuilt if a value here changes.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$attr {
    public static final int bg_enable = 2130771986;
    public static final int disable_bg = 2130771984;
    public static final int disable_bg1 = 2130771985;
    public static final int disable_src = 2130771977;
    public static final int disable_src1 = 2130771978;
    public static final int disable_state_text_color = 2130771996;
    public static final int disable_state_text_color1 = 2130771999;
    public static final int disable_text = 2130771989;
    public static final int disable_text1 = 2130771992;
    public static final int disable_text_color = 2130771972;
    public static final int enable = 2130771979;
    /**
     * maxTextSize, minTextSize and sizeReduceStep hold the three highest values, 2130772002 to
     * 2130772004. They are the ids in R$styleable.AutoScaleTextSizeTextView, in that order.
     */
    public static final int maxTextSize = 2130772002;
    public static final int minTextSize = 2130772003;
    public static final int normal_bg = 2130771980;
    public static final int normal_bg1 = 2130771982;
    public static final int normal_src = 2130771973;
    public static final int normal_src1 = 2130771975;
    public static final int normal_state_text_color = 2130771994;
    public static final int normal_state_text_color1 = 2130771997;
    public static final int normal_text = 2130771987;
    public static final int normal_text1 = 2130771990;
    public static final int normal_text_color = 2130771970;
    public static final int press_bg = 2130771981;
    public static final int press_bg1 = 2130771983;
    public static final int press_src = 2130771974;
    public static final int press_src1 = 2130771976;
    public static final int press_state_text_color = 2130771995;
    public static final int press_state_text_color1 = 2130771998;
    public static final int press_text = 2130771988;
    public static final int press_text1 = 2130771991;
    public static final int press_text_color = 2130771971;
    public static final int sizeReduceStep = 2130772004;
    /**
     * textColor holds the lowest value, 2130771968, and sizeReduceStep the highest, 2130772004.
     * The 37 fields fill that range with no gap or repeat, but the listing is by name, so adjacent
     * lines are not adjacent values.
     */
    public static final int textColor = 2130771968;
    public static final int textSize = 2130771969;
    public static final int text_margin = 2130772001;
    public static final int text_position = 2130772000;
    public static final int text_size = 2130771993;
}
