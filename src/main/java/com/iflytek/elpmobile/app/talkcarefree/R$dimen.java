/*
 * Maps dimension resource names to int ids. The 33 values run from 2131427328 (week_top_margin) to
 * 2131427360 (bottom_tab_font_size). Fields sharing a prefix such as cell_, level_set_,
 * user_setting_ or word_ hold consecutive values, for example word_ at 2131427352 to 2131427358.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$dimen {
    public static final int bottom_tab_font_size = 2131427360;
    public static final int bottom_tab_padding_drawable = 2131427359;
    public static final int cell_heigh = 2131427331;
    public static final int cell_margin_left = 2131427333;
    public static final int cell_margin_top = 2131427332;
    public static final int cell_text_size = 2131427334;
    /**
     * The int is an id, not a size: cell_width is 2131427330. The actual width is known only after
     * looking the id up in the app resources for the current device configuration.
     */
    public static final int cell_width = 2131427330;
    public static final int level_set_height = 2131427348;
    public static final int level_set_left_tex_img_margin = 2131427350;
    public static final int level_set_left_tex_size = 2131427351;
    public static final int level_set_width = 2131427349;
    public static final int perference_head_height = 2131427345;
    public static final int perference_head_margin = 2131427346;
    public static final int perference_head_text_size = 2131427347;
    public static final int user_infor_manage_height = 2131427335;
    public static final int user_infor_manage_lin_marign = 2131427338;
    public static final int user_infor_manage_margin_right = 2131427337;
    public static final int user_infor_manage_marign_left_right = 2131427339;
    public static final int user_infor_manage_text_size = 2131427340;
    public static final int user_infor_manage_width = 2131427336;
    public static final int user_setting_height = 2131427342;
    public static final int user_setting_lin_marign = 2131427343;
    public static final int user_setting_margin_left_right = 2131427341;
    public static final int user_setting_text_size = 2131427344;
    /**
     * week_left_margin and week_top_margin take the two lowest values, 2131427329 and 2131427328,
     * though they are listed last.
     */
    public static final int week_left_margin = 2131427329;
    public static final int week_top_margin = 2131427328;
    public static final int word_bottom_size = 2131427356;
    public static final int word_height = 2131427352;
    public static final int word_interval = 2131427358;
    public static final int word_line_size = 2131427357;
    public static final int word_margin = 2131427353;
    public static final int word_top_margin = 2131427354;
    public static final int word_top_size = 2131427355;
}
