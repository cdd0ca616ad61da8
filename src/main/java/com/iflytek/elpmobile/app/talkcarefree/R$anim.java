/*
 * Gives each animation resource a fixed int id, so Java code can name an animation by constant.
 * The ten values rise by one per line in name order, from loading at 2130968576 to
 * umeng_fb_slide_out_from_right at 2130968585.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$anim {
    public static final int loading = 2130968576;
    public static final int playing = 2130968577;
    public static final int popup_enter = 2130968578;
    public static final int popup_exit = 2130968579;
    public static final int push_bottom_in = 2130968580;
    public static final int push_bottom_out = 2130968581;
    public static final int umeng_fb_slide_in_from_left = 2130968582;
    public static final int umeng_fb_slide_in_from_right = 2130968583;
    public static final int umeng_fb_slide_out_from_left = 2130968584;
    public static final int umeng_fb_slide_out_from_right = 2130968585;
}
