/*
 * Maps colour resource names to int ids. The 30 values cover 2131296256 (talkshow_topic) to
 * 2131296285 (umeng_fb_color_btn_normal) with no gaps, in an order that differs from the
 * alphabetical listing.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$color {
    public static final int but_txt_color = 2131296263;
    public static final int item_background_normal = 2131296270;
    public static final int item_background_pre = 2131296271;
    public static final int item_morning_bg = 2131296265;
    public static final int item_talk_bg = 2131296264;
    public static final int item_top_bg = 2131296266;
    public static final int left_text_color = 2131296275;
    public static final int level_set_left_text_color = 2131296274;
    public static final int mic_btn_text_nor = 2131296278;
    public static final int morning_chinese = 2131296261;
    public static final int morning_title = 2131296259;
    /**
     * Holds an id, not a colour: 2131296279 has to be looked up in the app resources to get the
     * colour value. R$attr.normal_text_color, 2130771970, is a separate attribute id with the same
     * name.
     */
    public static final int normal_text_color = 2131296279;
    public static final int perference_head_bg_color = 2131296273;
    public static final int perference_head_text_color = 2131296272;
    public static final int right_text_color = 2131296276;
    public static final int tab_item_normal = 2131296268;
    public static final int tab_item_pre = 2131296269;
    public static final int tab_transparent = 2131296267;
    public static final int tag_color = 2131296260;
    public static final int talkshow_review = 2131296258;
    public static final int talkshow_title = 2131296257;
    public static final int talkshow_topic = 2131296256;
    public static final int top_txt_color = 2131296262;
    /**
     * Here the normal entry, 2131296285, is one above the pressed entry, 2131296284. By contrast,
     * item_background_normal and tab_item_normal sit one below their _pre partners, so no fixed
     * offset links a normal colour id to its pressed one.
     */
    public static final int umeng_fb_color_btn_normal = 2131296285;
    public static final int umeng_fb_color_btn_pressed = 2131296284;
    public static final int user_background_layout = 2131296277;
    public static final int word_bottom_color = 2131296282;
    public static final int word_line_color = 2131296283;
    public static final int word_top_left_color = 2131296280;
    public static final int word_top_right_color = 2131296281;
}
