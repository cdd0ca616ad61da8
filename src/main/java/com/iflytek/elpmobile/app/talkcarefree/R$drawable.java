/*
 * Maps every drawable resource name to the int id that Android drawable lookups and layout
 * references use. The 335 values rise by exactly one per line in name order, from 2130837504 for
 * alert_dialog_custom_btn_selector to 2130837838 for yellow_poitn, so a name's position in the
 * listing gives its value. The fields are compile-time constants, so classes that reference them
 * embed the number and need rebuilding when a value here changes.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$drawable {
    /**
     * First and lowest drawable value. Any later field equals 2130837504 plus the number of fields
     * above it; for example, answer_right is 2130837504 + 1 = 2130837505.
     */
    public static final int alert_dialog_custom_btn_selector = 2130837504;
    public static final int answer_right = 2130837505;
    public static final int answer_wrong = 2130837506;
    public static final int apk_download_image = 2130837507;
    public static final int arrow = 2130837508;
    public static final int b_back = 2130837509;
    public static final int b_back_pre = 2130837510;
    public static final int b_green_btn = 2130837511;
    public static final int b_green_btnpre = 2130837512;
    public static final int b_photo = 2130837513;
    public static final int b_playbtn = 2130837514;
    public static final int b_playbtn_pre = 2130837515;
    public static final int b_plphoto = 2130837516;
    public static final int b_ranking = 2130837517;
    public static final int b_sent_shadow = 2130837518;
    public static final int b_sentbtn_dis = 2130837519;
    public static final int b_sentbtn_nor = 2130837520;
    public static final int b_shadow = 2130837521;
    public static final int b_share = 2130837522;
    public static final int b_share_pre = 2130837523;
    public static final int b_txt_box = 2130837524;
    /**
     * The three back_out fields sort between back_nor and back_pre, so that pair is four apart
     * (2130837525 and 2130837529) rather than adjacent.
     */
    public static final int back_nor = 2130837525;
    public static final int back_out = 2130837526;
    public static final int back_out_normal = 2130837527;
    public static final int back_out_press = 2130837528;
    public static final int back_pre = 2130837529;
    public static final int backimg_nor = 2130837530;
    public static final int bar_boxbg_gray = 2130837531;
    public static final int bar_point = 2130837532;
    public static final int bottom_close = 2130837533;
    public static final int bottom_closepre = 2130837534;
    public static final int bottom_line = 2130837535;
    public static final int bottom_more = 2130837536;
    public static final int bottom_morepre = 2130837537;
    public static final int bottom_pause = 2130837538;
    public static final int bottom_play = 2130837539;
    public static final int bottom_stop = 2130837540;
    public static final int bottom_stoppre = 2130837541;
    public static final int box_input = 2130837542;
    public static final int box_lineboth = 2130837543;
    public static final int box_linebottom = 2130837544;
    public static final int box_linetop = 2130837545;
    public static final int btn_start_nor = 2130837546;
    public static final int btn_start_pre = 2130837547;
    /**
     * When nothing sorts between a _nor and _pre pair, the two are one apart, as with c_mic_nor
     * 2130837548 and c_mic_pre 2130837549.
     */
    public static final int c_mic_nor = 2130837548;
    public static final int c_mic_pre = 2130837549;
    public static final int c_play_nor = 2130837550;
    public static final int c_play_pre = 2130837551;
    public static final int c_review_nor = 2130837552;
    public static final int c_review_pre = 2130837553;
    public static final int calendar = 2130837554;
    /**
     * R$layout also has a calendar field, with the separate id 2130903042.
     */
    public static final int calendar_back_today_selector = 2130837555;
    public static final int calendar_cur_gray = 2130837556;
    public static final int calendar_cur_red = 2130837557;
    public static final int calendar_darkbtn_nor = 2130837558;
    public static final int calendar_darkbtn_pre = 2130837559;
    public static final int calendar_gray_point = 2130837560;
    public static final int calendar_left_nor = 2130837561;
    public static final int calendar_left_pre = 2130837562;
    public static final int calendar_nex_btn_selector = 2130837563;
    public static final int calendar_normal = 2130837564;
    public static final int calendar_pre_btn_selector = 2130837565;
    public static final int calendar_pressed = 2130837566;
    public static final int calendar_record = 2130837567;
    public static final int calendar_red_point = 2130837568;
    public static final int calendar_right_nor = 2130837569;
    public static final int calendar_right_pre = 2130837570;
    public static final int camera_crop_height = 2130837571;
    public static final int camera_crop_width = 2130837572;
    public static final int choose_level_btn_selector = 2130837573;
    public static final int collect_nor = 2130837574;
    public static final int collect_pre = 2130837575;
    public static final int comments = 2130837576;
    /**
     * countdown1 to countdown3 are 2130837577, 2130837578 and 2130837579. With single-digit
     * suffixes, name order and value order agree.
     */
    public static final int countdown1 = 2130837577;
    public static final int countdown2 = 2130837578;
    public static final int countdown3 = 2130837579;
    public static final int cursor_gallery_image = 2130837580;
    public static final int date_line = 2130837581;
    public static final int divide_line = 2130837582;
    public static final int drop_down = 2130837583;
    public static final int drop_down_bg = 2130837584;
    public static final int dropdown_btn = 2130837585;
    public static final int dropdown_btn_press = 2130837586;
    public static final int face = 2130837587;
    public static final int female = 2130837588;
    /**
     * footbar_ and footerbar_ are distinct prefixes. The footbar_ pair is 2130837589 and
     * 2130837590, and the footerbar_ pair is 2130837591 and 2130837592.
     */
    public static final int footbar_normal_progress_bar_drawble = 2130837589;
    public static final int footbar_speed_progress_bar_drawble = 2130837590;
    public static final int footerbar_progress_bar_bg = 2130837591;
    public static final int footerbar_progress_bar_value = 2130837592;
    /**
     * guide_1, guide_2 and guide_3 are consecutive at 2130837593 to 2130837595.
     */
    public static final int guide_1 = 2130837593;
    public static final int guide_2 = 2130837594;
    public static final int guide_3 = 2130837595;
    public static final int head_confot_selector = 2130837596;
    public static final int head_contop_selector = 2130837597;
    public static final int home_btn_bg = 2130837598;
    /**
     * ic_empty to ic_stub run from 2130837599 to 2130837604. ic_launcher and ic_launcher1 are
     * separate ids, 2130837601 and 2130837602, because a shorter name sorts before the same name
     * with a suffix.
     */
    public static final int ic_empty = 2130837599;
    public static final int ic_error = 2130837600;
    public static final int ic_launcher = 2130837601;
    public static final int ic_launcher1 = 2130837602;
    public static final int ic_pulltorefresh_arrow = 2130837603;
    public static final int ic_stub = 2130837604;
    public static final int img1 = 2130837605;
    public static final int img2 = 2130837606;
    public static final int img3 = 2130837607;
    /**
     * _normal sorts before _press, so in the index_, person_center_ and setting_ pairs the pressed
     * id is the normal id plus one: 2130837608/2130837609, 2130837652/2130837653 and
     * 2130837744/2130837745.
     */
    public static final int index_normal = 2130837608;
    public static final int index_press = 2130837609;
    public static final int indicator_autocrop = 2130837610;
    public static final int layer = 2130837611;
    public static final int learning_btn_selector = 2130837612;
    public static final int learning_normalbar_btn = 2130837613;
    public static final int learning_normalbar_btn_h = 2130837614;
    public static final int learning_normalbar_btn_selector = 2130837615;
    public static final int level_btn = 2130837616;
    public static final int lgbtn_bg_nor = 2130837617;
    public static final int lgbtn_bg_pre = 2130837618;
    public static final int line_solid = 2130837619;
    public static final int listview_item_normalnews_selector = 2130837620;
    public static final int listview_item_selector = 2130837621;
    public static final int listview_item_topnews_selector = 2130837622;
    /**
     * The eight loading_ frames take 2130837623 through 2130837630, so loading_n equals loading_0
     * + n for n from 0 to 7.
     */
    public static final int loading_0 = 2130837623;
    public static final int loading_1 = 2130837624;
    public static final int loading_2 = 2130837625;
    public static final int loading_3 = 2130837626;
    public static final int loading_4 = 2130837627;
    public static final int loading_5 = 2130837628;
    public static final int loading_6 = 2130837629;
    public static final int loading_7 = 2130837630;
    public static final int login_3rd_nor = 2130837631;
    public static final int login_3rd_pre = 2130837632;
    public static final int logo = 2130837633;
    public static final int main_topbg2 = 2130837634;
    public static final int maintop_bg = 2130837635;
    public static final int male = 2130837636;
    public static final int mask = 2130837637;
    public static final int menu = 2130837638;
    public static final int menu_btn = 2130837639;
    public static final int menu_btn_selector = 2130837640;
    public static final int menu_h = 2130837641;
    public static final int mic_nor = 2130837642;
    public static final int mic_pre = 2130837643;
    public static final int news_pic = 2130837644;
    public static final int next_arrow = 2130837645;
    public static final int next_page = 2130837646;
    public static final int next_page_pre = 2130837647;
    public static final int normal_news_box = 2130837648;
    public static final int normalnews_img1 = 2130837649;
    public static final int normalnews_img2 = 2130837650;
    public static final int panad_correct = 2130837651;
    public static final int person_center_normal = 2130837652;
    public static final int person_center_press = 2130837653;
    public static final int photo_default = 2130837654;
    public static final int photo_default_female = 2130837655;
    public static final int photo_mainbox = 2130837656;
    public static final int play_btn_nor = 2130837657;
    public static final int play_btn_pre = 2130837658;
    public static final int play_btn_selector = 2130837659;
    public static final int play_nor = 2130837660;
    public static final int play_pre = 2130837661;
    public static final int playing_f1 = 2130837662;
    public static final int playing_f2 = 2130837663;
    public static final int playing_f3 = 2130837664;
    /**
     * point1 to point3 are 2130837665 to 2130837667. They follow playing_f1 to playing_f3 at
     * 2130837662 to 2130837664 and come before point_nor at 2130837668.
     */
    public static final int point1 = 2130837665;
    public static final int point2 = 2130837666;
    public static final int point3 = 2130837667;
    public static final int point_nor = 2130837668;
    public static final int point_pre = 2130837669;
    public static final int pop_boxbg = 2130837670;
    public static final int pop_boxfot = 2130837671;
    public static final int pop_boxtop = 2130837672;
    public static final int pop_confot_nor = 2130837673;
    public static final int pop_confot_pre = 2130837674;
    public static final int pop_contop_nor = 2130837675;
    public static final int pop_contop_pre = 2130837676;
    public static final int previous_arrow = 2130837677;
    public static final int previous_page = 2130837678;
    public static final int previous_page_pre = 2130837679;
    /**
     * progress_1, progress_2 and progress_yuan come before progressbar (2130837683) because _
     * sorts before lowercase letters.
     */
    public static final int progress_1 = 2130837680;
    public static final int progress_2 = 2130837681;
    public static final int progress_yuan = 2130837682;
    public static final int progressbar = 2130837683;
    public static final int prompt_off = 2130837684;
    public static final int prompt_on = 2130837685;
    public static final int publish_day_flag = 2130837686;
    public static final int pull_to_refresh_header_background = 2130837687;
    /**
     * The r_ drawables span 2130837688 (r_blue_nor) to 2130837706 (r_white_pre), 19 consecutive
     * ids.
     */
    public static final int r_blue_nor = 2130837688;
    public static final int r_blue_pre = 2130837689;
    public static final int r_close_btn = 2130837690;
    public static final int r_directlogin_txt = 2130837691;
    public static final int r_gray_btn = 2130837692;
    public static final int r_green_nor = 2130837693;
    public static final int r_green_pre = 2130837694;
    public static final int r_login_txt = 2130837695;
    public static final int r_open_btn = 2130837696;
    public static final int r_qq = 2130837697;
    public static final int r_register_txt = 2130837698;
    public static final int r_send_txt = 2130837699;
    public static final int r_shadow = 2130837700;
    public static final int r_skip_nor = 2130837701;
    public static final int r_skip_pre = 2130837702;
    public static final int r_weico = 2130837703;
    public static final int r_white_btn = 2130837704;
    public static final int r_white_nor = 2130837705;
    public static final int r_white_pre = 2130837706;
    public static final int record_btn = 2130837707;
    public static final int record_btn_selector = 2130837708;
    public static final int record_cancel = 2130837709;
    public static final int record_check = 2130837710;
    public static final int record_play = 2130837711;
    public static final int record_stop = 2130837712;
    /**
     * Names sort as text, so the two-digit levels come right after record_volume1. record_volume1
     * is 2130837713, record_volume10 to record_volume12 are 2130837714 to 2130837716, and
     * record_volume2 starts only at 2130837717. Adding a level number to record_volume1 therefore
     * picks the wrong drawable for every level from 2 to 12: level 2 gives record_volume10, and
     * level 12 gives record_volume9 (2130837724).
     */
    public static final int record_volume1 = 2130837713;
    public static final int record_volume10 = 2130837714;
    public static final int record_volume11 = 2130837715;
    public static final int record_volume12 = 2130837716;
    public static final int record_volume2 = 2130837717;
    public static final int record_volume3 = 2130837718;
    public static final int record_volume4 = 2130837719;
    public static final int record_volume5 = 2130837720;
    public static final int record_volume6 = 2130837721;
    public static final int record_volume7 = 2130837722;
    public static final int record_volume8 = 2130837723;
    public static final int record_volume9 = 2130837724;
    public static final int recording = 2130837725;
    public static final int refresh = 2130837726;
    public static final int refresh_nor = 2130837727;
    public static final int review_disable = 2130837728;
    public static final int review_nor = 2130837729;
    public static final int review_pre = 2130837730;
    /**
     * right is also a field in R$id, where it is 2131230722. This drawable id is 2130837731, so
     * the class qualifier decides which resource a reference means.
     */
    public static final int right = 2130837731;
    public static final int round = 2130837732;
    public static final int round1 = 2130837733;
    public static final int round2 = 2130837734;
    public static final int s_bg = 2130837735;
    public static final int s_img1 = 2130837736;
    public static final int s_img2 = 2130837737;
    public static final int s_progress1 = 2130837738;
    public static final int s_progress2 = 2130837739;
    public static final int s_progress_yuan = 2130837740;
    public static final int search = 2130837741;
    public static final int selected_dot = 2130837742;
    public static final int setbtn_gnnor = 2130837743;
    public static final int setting_normal = 2130837744;
    public static final int setting_press = 2130837745;
    public static final int share_nor = 2130837746;
    public static final int stop1 = 2130837747;
    public static final int stop2 = 2130837748;
    public static final int tab_calendar_selector = 2130837749;
    public static final int tab_homepage_selector = 2130837750;
    public static final int tab_setting_selector = 2130837751;
    public static final int tab_usercenter_selector = 2130837752;
    /**
     * talkshow_image also exists in R$id, as 2131230918.
     */
    public static final int talkshow_image = 2130837753;
    public static final int text_color_selector = 2130837754;
    /**
     * time, title and top repeat names from R$id with different values. As drawables they are
     * 2130837755, 2130837756 and 2130837757; as view ids they are 2131230766, 2131230730 and
     * 2131230720.
     */
    public static final int time = 2130837755;
    public static final int title = 2130837756;
    public static final int top = 2130837757;
    public static final int topnews_image = 2130837758;
    public static final int triangle_white = 2130837759;
    public static final int typeb_calendar_today = 2130837760;
    /**
     * The umeng_common_gradient_ trio takes 2130837761 to 2130837763, just below the umeng_fb_
     * block.
     */
    public static final int umeng_common_gradient_green = 2130837761;
    public static final int umeng_common_gradient_orange = 2130837762;
    public static final int umeng_common_gradient_red = 2130837763;
    /**
     * The 31 umeng_fb_ drawables occupy 2130837764 through 2130837794 without interruption.
     */
    public static final int umeng_fb_arrow_right = 2130837764;
    public static final int umeng_fb_back_normal = 2130837765;
    public static final int umeng_fb_back_selected = 2130837766;
    public static final int umeng_fb_back_selector = 2130837767;
    public static final int umeng_fb_bar_bg = 2130837768;
    public static final int umeng_fb_btn_bg_selector = 2130837769;
    public static final int umeng_fb_conversation_bg = 2130837770;
    public static final int umeng_fb_gradient_green = 2130837771;
    public static final int umeng_fb_gradient_orange = 2130837772;
    public static final int umeng_fb_gray_frame = 2130837773;
    public static final int umeng_fb_list_item = 2130837774;
    public static final int umeng_fb_list_item_pressed = 2130837775;
    public static final int umeng_fb_list_item_selector = 2130837776;
    public static final int umeng_fb_logo = 2130837777;
    public static final int umeng_fb_point_new = 2130837778;
    public static final int umeng_fb_point_normal = 2130837779;
    public static final int umeng_fb_reply_left_bg = 2130837780;
    public static final int umeng_fb_reply_right_bg = 2130837781;
    public static final int umeng_fb_see_list_normal = 2130837782;
    public static final int umeng_fb_see_list_pressed = 2130837783;
    public static final int umeng_fb_see_list_selector = 2130837784;
    public static final int umeng_fb_statusbar_icon = 2130837785;
    public static final int umeng_fb_submit_selector = 2130837786;
    public static final int umeng_fb_tick_normal = 2130837787;
    public static final int umeng_fb_tick_selected = 2130837788;
    public static final int umeng_fb_tick_selector = 2130837789;
    public static final int umeng_fb_top_banner = 2130837790;
    public static final int umeng_fb_user_bubble = 2130837791;
    public static final int umeng_fb_write_normal = 2130837792;
    public static final int umeng_fb_write_pressed = 2130837793;
    public static final int umeng_fb_write_selector = 2130837794;
    /**
     * The 14 umeng_update_ drawables occupy 2130837795 through 2130837808. Within a button, the
     * focused, normal, selector and tap entries sort alphabetically: cancel runs 2130837795 to
     * 2130837798, close_bg_selector is 2130837799, and ok runs 2130837800 to 2130837803.
     */
    public static final int umeng_update_button_cancel_bg_focused = 2130837795;
    public static final int umeng_update_button_cancel_bg_normal = 2130837796;
    public static final int umeng_update_button_cancel_bg_selector = 2130837797;
    public static final int umeng_update_button_cancel_bg_tap = 2130837798;
    public static final int umeng_update_button_close_bg_selector = 2130837799;
    public static final int umeng_update_button_ok_bg_focused = 2130837800;
    public static final int umeng_update_button_ok_bg_normal = 2130837801;
    public static final int umeng_update_button_ok_bg_selector = 2130837802;
    public static final int umeng_update_button_ok_bg_tap = 2130837803;
    public static final int umeng_update_close_bg_normal = 2130837804;
    public static final int umeng_update_close_bg_tap = 2130837805;
    public static final int umeng_update_dialog_bg = 2130837806;
    public static final int umeng_update_title_bg = 2130837807;
    public static final int umeng_update_wifi_disable = 2130837808;
    /**
     * The user_ entries span 2130837809 to 2130837822, and usershare_ follows at 2130837823 to
     * 2130837826, since _ sorts before s.
     */
    public static final int user_blue_selector = 2130837809;
    public static final int user_green_selector = 2130837810;
    public static final int user_guide_home = 2130837811;
    public static final int user_guide_mic = 2130837812;
    public static final int user_guide_play = 2130837813;
    public static final int user_guide_rank = 2130837814;
    public static final int user_oauth_selector = 2130837815;
    public static final int user_setting_bottom_bg_selector = 2130837816;
    public static final int user_setting_data_bg_selector = 2130837817;
    public static final int user_setting_exit_btn_bg_selector = 2130837818;
    public static final int user_setting_main_bg = 2130837819;
    public static final int user_setting_top_bg_selector = 2130837820;
    public static final int user_skip_selector = 2130837821;
    public static final int user_white_selector = 2130837822;
    public static final int usershare_back_selector = 2130837823;
    public static final int usershare_green_btn_selector = 2130837824;
    public static final int usershare_sent_btn_selector = 2130837825;
    public static final int usershare_share_selector = 2130837826;
    public static final int web_error = 2130837827;
    public static final int wel_cloud = 2130837828;
    public static final int welcome_start_selector = 2130837829;
    public static final int welcomepage = 2130837830;
    /**
     * white2green2_ sorts before white2green_ because the character 2 comes before _. The
     * 2-variant therefore holds the lower values, 2130837831 to 2130837833, and the plain variant
     * holds 2130837834 to 2130837836.
     */
    public static final int white2green2_btn = 2130837831;
    public static final int white2green2_btn_press = 2130837832;
    public static final int white2green2_btn_selector = 2130837833;
    public static final int white2green_btn = 2130837834;
    public static final int white2green_btn_press = 2130837835;
    public static final int white2green_btn_selector = 2130837836;
    public static final int wrong = 2130837837;
    /**
     * Last and highest drawable value, 2130837838. It is 334 above
     * alert_dialog_custom_btn_selector, which matches 335 fields with no gaps.
     */
    public static final int yellow_poitn = 2130837838;
}
