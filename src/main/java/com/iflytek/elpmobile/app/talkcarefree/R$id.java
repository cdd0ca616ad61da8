/*
 * Maps view ids to int constants, the values that Android view lookups and layout files use to
 * tell views apart. Unlike the drawable and layout classes, the listing here is alphabetical while
 * the values are not: top has the lowest, 2131230720, and menu_settings the highest, 2131231102.
 * Fields that share a prefix mostly hold a run of consecutive values, as the numbers below show.
 * As compile-time constants, the values are embedded in every class that references them.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$id {
    public static final int about_us_layout = 2131230724;
    public static final int apk3_task_picture_im = 2131230866;
    public static final int apk3_task_title_tv = 2131230867;
    public static final int app_rec_top = 2131230875;
    public static final int ar_content = 2131230873;
    /**
     * apk3_task_picture_im and apk3_task_title_tv are 2131230866 and 2131230867, and
     * shell3rdapk_simpleadapt is 2131230868. The ar_ ids run 2131230869 to 2131230873 in the order
     * ar_image, ar_downlaod, ar_title_content, ar_title, ar_content. ar_listview is separate, at
     * 2131230878.
     */
    public static final int ar_downlaod = 2131230870;
    public static final int ar_image = 2131230869;
    public static final int ar_listview = 2131230878;
    public static final int ar_title = 2131230872;
    public static final int ar_title_content = 2131230871;
    public static final int back_btn = 2131231027;
    public static final int back_btn_rect = 2131231026;
    public static final int beat_other_tv_readed = 2131231015;
    /**
     * bottom, left, right and top take the four lowest ids, but by value the order is top
     * 2131230720, left 2131230721, right 2131230722, bottom 2131230723.
     */
    public static final int bottom = 2131230723;
    public static final int bottom_lin = 2131231005;
    public static final int btn_back = 2131230743;
    public static final int btn_back_today = 2131230740;
    public static final int btn_card_learning = 2131230903;
    public static final int btn_daily_test = 2131230895;
    public static final int btn_line = 2131230735;
    public static final int btn_next = 2131230752;
    public static final int btn_next_month = 2131230741;
    /**
     * The month navigation ids are consecutive: relativeLayout1 2131230737, btn_pre_month
     * 2131230738, tv_yearmonth 2131230739, btn_back_today 2131230740 and btn_next_month
     * 2131230741.
     */
    public static final int btn_pre_month = 2131230738;
    public static final int btn_prev = 2131230751;
    public static final int btn_word_test = 2131230904;
    public static final int buttonOK = 2131230924;
    public static final int calendar_main_actor = 2131230807;
    public static final int calendar_view = 2131230808;
    /**
     * card_learning here is 2131230906, a view id distinct from R$layout.card_learning
     * (2130903043), so the two values are not interchangeable.
     */
    public static final int card_learning = 2131230906;
    /**
     * card_learning_main (2131230742) starts a run that ends at btn_next (2131230752). In between
     * come btn_back, text_progress, progress_horizontal, text_word, text_pronounce, text_sense,
     * text_sentence, text_sentence_translate, and btn_prev at 2131230751.
     */
    public static final int card_learning_main = 2131230742;
    public static final int challenge_learning = 2131230905;
    public static final int challenge_result = 2131230907;
    public static final int comment = 2131230765;
    public static final int congratulation_score_tv_readed = 2131231014;
    public static final int content = 2131230732;
    public static final int countdown_layout = 2131230857;
    public static final int countdown_text = 2131230858;
    public static final int dialog = 2131230729;
    public static final int direct_login = 2131230985;
    public static final int discard = 2131230770;
    public static final int english_grade_one = 2131230845;
    public static final int english_grade_two = 2131230841;
    public static final int enter_softeware_endpage_actor = 2131230772;
    public static final int enter_softeware_main_Pager = 2131230775;
    public static final int enter_softeware_main_actor = 2131230774;
    public static final int enter_softeware_main_jumpmain = 2131230773;
    public static final int finish_evaluating_tv_fot = 2131231019;
    public static final int finish_evaluating_tv_head = 2131231017;
    public static final int finish_evaluating_tv_mid_readed = 2131231018;
    public static final int finish_evaluating_tv_mid_unread_other_recorded = 2131231021;
    /**
     * footerbar_layout is 2131230780. It is followed by play_rect 2131230781, morningbuzz_play
     * 2131230782, mic_rect 2131230783, morningbuzz_mic 2131230784, review_rect 2131230785,
     * review_img 2131230786 and morningbuzz_review 2131230787. footerbar_play_layout,
     * footerbar_play_pause, footerbar_play_seek_layout, footerbar_play_seek_bar and footerbar_back
     * then take 2131230788 to 2131230792.
     */
    public static final int footerbar_back = 2131230792;
    public static final int footerbar_layout = 2131230780;
    public static final int footerbar_play_layout = 2131230788;
    public static final int footerbar_play_pause = 2131230789;
    public static final int footerbar_play_seek_bar = 2131230791;
    public static final int footerbar_play_seek_layout = 2131230790;
    public static final int footerpopu_main = 2131230793;
    public static final int forget_password = 2131230976;
    /**
     * The forgot-password ids are consecutive: forgetpwd_ui 2131230967, lin_sendmail 2131230968,
     * forgetpwd_email 2131230969 and send_email 2131230970.
     */
    public static final int forgetpwd_email = 2131230969;
    public static final int forgetpwd_ui = 2131230967;
    public static final int fragment_head = 2131231032;
    public static final int gallery_view_page = 2131230881;
    public static final int header_lin = 2131230883;
    public static final int image = 2131230767;
    public static final int imageView1 = 2131230771;
    public static final int imageViewGoBack = 2131230727;
    public static final int imageViewLogo = 2131230849;
    public static final int img_bg = 2131231008;
    public static final int layout_daily_test = 2131230894;
    public static final int layout_talk_learning = 2131230896;
    public static final int layout_talk_learning_main = 2131230882;
    public static final int layout_talk_learning_parent = 2131230897;
    public static final int layout_talk_learning_scene = 2131230889;
    public static final int layout_talk_learning_top_news = 2131230930;
    public static final int layout_usercenter_main = 2131231064;
    public static final int layout_usercenter_top = 2131230762;
    public static final int left = 2131230721;
    public static final int lin_sendmail = 2131230968;
    public static final int line = 2131230731;
    public static final int loading_view = 2131230892;
    /**
     * login_ui 2131230971 opens a run of nine ids: login_email, login_password, login,
     * no_account_regitser, forget_password, login_via_sina, login_via_qq, and login_skip at
     * 2131230979.
     */
    public static final int login = 2131230974;
    public static final int login_email = 2131230972;
    public static final int login_password = 2131230973;
    public static final int login_skip = 2131230979;
    public static final int login_ui = 2131230971;
    public static final int login_via_qq = 2131230978;
    public static final int login_via_sina = 2131230977;
    public static final int main_news_view = 2131230914;
    public static final int main_tab = 2131230799;
    /**
     * Highest view id, 2131231102. The menu resource that a menu item id like this belongs to has
     * its own class, R$menu, with the value 2131492864.
     */
    public static final int menu_settings = 2131231102;
    public static final int message = 2131230733;
    public static final int mic_btn = 2131230779;
    public static final int mic_cancel_rect = 2131230778;
    public static final int mic_complete_rect = 2131230777;
    /**
     * mic_lly 2131230776, mic_complete_rect 2131230777, mic_cancel_rect 2131230778 and mic_btn
     * 2131230779 are consecutive. mic_rect, at 2131230783, is not part of that run.
     */
    public static final int mic_lly = 2131230776;
    public static final int mic_rect = 2131230783;
    public static final int morning_chinese = 2131230806;
    public static final int morning_title = 2131230805;
    public static final int morningbuzz_mic = 2131230784;
    public static final int morningbuzz_play = 2131230782;
    public static final int morningbuzz_rect = 2131230804;
    public static final int morningbuzz_review = 2131230787;
    public static final int name = 2131230764;
    public static final int negative = 2131230734;
    public static final int news_collect = 2131230810;
    public static final int news_share = 2131230811;
    public static final int news_tab_gallery = 2131230888;
    public static final int no_account_regitser = 2131230975;
    /**
     * The normal_ ids form one run from rel_normal_0 at 2131230813 to normal_3_image3 at
     * 2131230828. normal_0_ has title, type and chinese; normal_1_ has image, title, type and
     * chinese after rel_normal_1 at 2131230817; normal_2_ has title, image1 and image2; and
     * normal_3_ has title and image1 to image3.
     */
    public static final int normal_0_chinese = 2131230816;
    public static final int normal_0_title = 2131230814;
    public static final int normal_0_type = 2131230815;
    public static final int normal_1_chinese = 2131230821;
    public static final int normal_1_image = 2131230818;
    public static final int normal_1_title = 2131230819;
    public static final int normal_1_type = 2131230820;
    public static final int normal_2_image1 = 2131230823;
    public static final int normal_2_image2 = 2131230824;
    public static final int normal_2_title = 2131230822;
    public static final int normal_3_image1 = 2131230826;
    public static final int normal_3_image2 = 2131230827;
    public static final int normal_3_image3 = 2131230828;
    public static final int normal_3_title = 2131230825;
    /**
     * option_flag1 to option_flag4 interleave with text_option1 to text_option5. text_option1 is
     * 2131230753, option_flag1 is 2131230754, text_option2 is 2131230755, and so on, ending with
     * text_option5 at 2131230761, which has no option_flag5. Any loop over options by number must
     * stop the flags at four.
     */
    public static final int option_flag1 = 2131230754;
    public static final int option_flag2 = 2131230756;
    public static final int option_flag3 = 2131230758;
    public static final int option_flag4 = 2131230760;
    /**
     * The per_ and perference_setting ids interleave in one run from 2131230829
     * (perference_setting_end) to 2131230840 (per_user_name). per_setting_one, per_setting_two and
     * per_setting_three are 2131230834 to 2131230836, in numeric-word order rather than
     * alphabetical order.
     */
    public static final int per_end_relative01 = 2131230830;
    public static final int per_main_title_tv = 2131230833;
    public static final int per_next_btn = 2131230837;
    public static final int per_setting_one = 2131230834;
    public static final int per_setting_three = 2131230836;
    public static final int per_setting_two = 2131230835;
    public static final int per_start_btn = 2131230831;
    public static final int per_user_name = 2131230840;
    public static final int perference_setting = 2131230832;
    public static final int perference_setting_change = 2131230839;
    public static final int perference_setting_end = 2131230829;
    public static final int perference_setting_one = 2131230838;
    public static final int play_btn = 2131230853;
    public static final int play_rect = 2131230781;
    public static final int positive = 2131230736;
    public static final int progress_horizontal = 2131230745;
    /**
     * tabhost is 2131230798 and main_tab is 2131230799. radio_homepage, radio_usercenter,
     * radio_calendar and radio_setting then take 2131230800 to 2131230803, in that value order
     * rather than the alphabetical one.
     */
    public static final int radio_calendar = 2131230802;
    public static final int radio_homepage = 2131230800;
    public static final int radio_setting = 2131230803;
    public static final int radio_usercenter = 2131230801;
    public static final int refresh_lin = 2131230725;
    public static final int refresh_listview = 2131230850;
    /**
     * register_ui 2131230980 opens a run to register_skip1 at 2131230987. The email and password
     * fields in it use the prefix regitser_ (2131230981 to 2131230983), while register,
     * register_skip and register_skip1 use register. Only the exact spelling names a field.
     */
    public static final int register = 2131230984;
    public static final int register_skip = 2131230986;
    public static final int register_skip1 = 2131230987;
    public static final int register_ui = 2131230980;
    public static final int regitser_email = 2131230981;
    public static final int regitser_ensure_password = 2131230983;
    public static final int regitser_password = 2131230982;
    public static final int rel_content = 2131230919;
    public static final int rel_normal_0 = 2131230813;
    public static final int rel_normal_1 = 2131230817;
    public static final int rel_topnews = 2131230925;
    public static final int relativeLayout1 = 2131230737;
    public static final int result_btn = 2131230863;
    public static final int result_img = 2131230861;
    public static final int result_layout = 2131230860;
    public static final int result_text = 2131230862;
    public static final int review_img = 2131230786;
    public static final int review_rect = 2131230785;
    public static final int right = 2131230722;
    public static final int rotate = 2131230769;
    public static final int save = 2131230768;
    public static final int score = 2131230797;
    public static final int select_photo = 2131230796;
    public static final int send_email = 2131230970;
    public static final int send_mail_ok = 2131230960;
    /**
     * The sentence screen ids are consecutive: sentence_learning_main 2131230851,
     * timer_counting_tv 2131230852, play_btn 2131230853, translate_text 2131230854 and
     * sentence_text 2131230855.
     */
    public static final int sentence_learning_main = 2131230851;
    public static final int sentence_text = 2131230855;
    /**
     * The tar trio (imgbtn, plain, im) is 2131230842 to 2131230844 and the cur trio is 2131230846
     * to 2131230848, with english_grade_two at 2131230841 and english_grade_one at 2131230845. The
     * matching _text ids sit elsewhere: 2131230963 for cur and 2131230964 for tar. The cur names
     * repeat cur (set_user_cur_cur_...) where the tar names do not, so they must be copied
     * exactly.
     */
    public static final int set_user_cur_cur_eng_level = 2131230847;
    public static final int set_user_cur_cur_eng_level_text = 2131230963;
    public static final int set_user_cur_eng_level_im = 2131230848;
    public static final int set_user_cur_eng_level_imgbtn = 2131230846;
    public static final int set_user_tar_eng_level = 2131230843;
    public static final int set_user_tar_eng_level_im = 2131230844;
    public static final int set_user_tar_eng_level_imgbtn = 2131230842;
    public static final int set_user_tar_eng_level_text = 2131230964;
    public static final int share_btn = 2131231030;
    public static final int share_btn_rect = 2131231029;
    /**
     * share_lly 2131230809, news_collect 2131230810, news_share 2131230811 and tag 2131230812 are
     * consecutive.
     */
    public static final int share_lly = 2131230809;
    public static final int shell3rdapk_simpleadapt = 2131230868;
    public static final int shell3rdapk_simpleadapt_main_refresh_button = 2131230877;
    /**
     * shell3rdapk_simpleadapt_main_ui is 2131230874, app_rec_top is 2131230875, and the return and
     * refresh buttons are 2131230876 and 2131230877.
     */
    public static final int shell3rdapk_simpleadapt_main_return_button = 2131230876;
    public static final int shell3rdapk_simpleadapt_main_ui = 2131230874;
    public static final int shell_parent = 2131230898;
    public static final int show_msg_btn = 2131231004;
    public static final int show_msg_relative = 2131231002;
    public static final int show_msg_tv = 2131231003;
    public static final int show_user_share_lin = 2131230885;
    public static final int show_user_share_tv = 2131230886;
    public static final int showtime_tv = 2131230916;
    public static final int start_btn = 2131230859;
    public static final int start_read_btn_unread_other_recorded = 2131231022;
    public static final int start_read_btn_unread_other_unrecord = 2131231024;
    public static final int submit_btn = 2131230865;
    public static final int submit_layout = 2131230864;
    public static final int tabhost = 2131230798;
    public static final int table_gallery_head = 2131230879;
    public static final int table_gallery_image = 2131230880;
    public static final int tag = 2131230812;
    public static final int take_pictures = 2131230795;
    public static final int talk_learing_word_listview_explain = 2131230911;
    public static final int talk_learing_word_listview_sound = 2131230910;
    /**
     * The talk_learing_word_listview_ ids are spelled learing, unlike talk_learning_word_layout
     * and talk_learning_word_lv. They are 2131230909 to 2131230911 in the order word, sound,
     * explain, followed by word_line at 2131230912 and word_list_btn_play at 2131230913.
     */
    public static final int talk_learing_word_listview_word = 2131230909;
    public static final int talk_learning_word_layout = 2131230899;
    public static final int talk_learning_word_lv = 2131230902;
    public static final int talkcarefree_gallery = 2131230917;
    public static final int talkcarefree_main_actor = 2131230915;
    public static final int talkshow_chinese = 2131230921;
    /**
     * talkshow_image here (2131230918) and in R$drawable (2130837753) name different resources, so
     * the class qualifier must match the use.
     */
    public static final int talkshow_image = 2131230918;
    public static final int talkshow_title = 2131230920;
    public static final int textViewNewsTitle = 2131230900;
    public static final int textViewTitle = 2131230726;
    public static final int textViewWordCount = 2131230901;
    public static final int text_option1 = 2131230753;
    public static final int text_option2 = 2131230755;
    public static final int text_option3 = 2131230757;
    public static final int text_option4 = 2131230759;
    public static final int text_option5 = 2131230761;
    public static final int text_progress = 2131230744;
    public static final int text_pronounce = 2131230747;
    public static final int text_sense = 2131230748;
    public static final int text_sentence = 2131230749;
    public static final int text_sentence_translate = 2131230750;
    public static final int text_word = 2131230746;
    public static final int time = 2131230766;
    /**
     * timePickerStart is 2131230922 and timePickerEnd is 2131230923, the reverse of their listing
     * order. buttonOK follows at 2131230924.
     */
    public static final int timePickerEnd = 2131230923;
    public static final int timePickerStart = 2131230922;
    public static final int timer_counting_tv = 2131230852;
    public static final int title = 2131230730;
    public static final int title_tv = 2131231028;
    public static final int top = 2131230720;
    public static final int top_chinese = 2131230928;
    public static final int top_content_bg = 2131230794;
    public static final int top_image = 2131230929;
    /**
     * top_title, top_type, top_chinese and top_image run from 2131230926 to 2131230929. They come
     * after rel_topnews at 2131230925 and end with layout_talk_learning_top_news at 2131230930.
     */
    public static final int top_title = 2131230926;
    public static final int top_type = 2131230927;
    public static final int translate_text = 2131230854;
    public static final int tv_yearmonth = 2131230739;
    public static final int txt_news_title = 2131230884;
    public static final int txt_total_score = 2131230887;
    /**
     * The seven umeng_common_ ids take 2131230932 to 2131230938. progress_text is lowest and
     * progress_bar highest, so name order does not match value order.
     */
    public static final int umeng_common_notification = 2131230936;
    public static final int umeng_common_notification_controller = 2131230933;
    public static final int umeng_common_progress_bar = 2131230938;
    public static final int umeng_common_progress_text = 2131230932;
    public static final int umeng_common_rich_notification_cancel = 2131230935;
    public static final int umeng_common_rich_notification_continue = 2131230934;
    public static final int umeng_common_title = 2131230937;
    /**
     * The 15 umeng_fb_ ids fill 2131230939 to 2131230953 without interruption, starting at
     * contact_header and ending at reply_date.
     */
    public static final int umeng_fb_back = 2131230940;
    public static final int umeng_fb_contact_header = 2131230939;
    public static final int umeng_fb_contact_info = 2131230942;
    public static final int umeng_fb_contact_update_at = 2131230943;
    public static final int umeng_fb_conversation_contact_entry = 2131230945;
    public static final int umeng_fb_conversation_header = 2131230944;
    public static final int umeng_fb_conversation_list_wrapper = 2131230946;
    public static final int umeng_fb_conversation_umeng_logo = 2131230951;
    public static final int umeng_fb_list_reply_header = 2131230952;
    public static final int umeng_fb_reply_content = 2131230950;
    public static final int umeng_fb_reply_content_wrapper = 2131230948;
    public static final int umeng_fb_reply_date = 2131230953;
    public static final int umeng_fb_reply_list = 2131230947;
    public static final int umeng_fb_save = 2131230941;
    public static final int umeng_fb_send = 2131230949;
    /**
     * The six umeng_update_ ids take 2131230954 (wifi_indicator) to 2131230959 (ignore).
     * pbDownload and tvProcess are held outside this class, in R$update_id.
     */
    public static final int umeng_update_content = 2131230956;
    public static final int umeng_update_id_cancel = 2131230958;
    public static final int umeng_update_id_close = 2131230955;
    public static final int umeng_update_id_ignore = 2131230959;
    public static final int umeng_update_id_ok = 2131230957;
    public static final int umeng_update_wifi_indicator = 2131230954;
    public static final int uploading_btn_readed = 2131231016;
    /**
     * Two prefixes exist, user_center_ and user_certer_, and only exact names compile. The
     * user_center_ ids hold 2131231042 to 2131231046 and 2131231057 to 2131231063. The ten
     * user_certer_news_ ids fill the gap at 2131231047 to 2131231056, and layout_usercenter_main
     * follows at 2131231064.
     */
    public static final int user_center_collect_list_main = 2131231045;
    public static final int user_center_list_collect_actor = 2131231042;
    public static final int user_center_list_main_actor = 2131231057;
    public static final int user_center_list_nonews = 2131231063;
    public static final int user_center_list_nonews_collect = 2131231046;
    public static final int user_center_list_nonews_record = 2131231061;
    public static final int user_center_list_relayout = 2131231059;
    public static final int user_center_list_relayout_collect = 2131231044;
    public static final int user_center_listmain_linear02 = 2131231058;
    public static final int user_center_listmain_linear03 = 2131231043;
    public static final int user_center_record_list_main = 2131231060;
    public static final int user_center_share_list_main = 2131231062;
    public static final int user_certer_news_date = 2131231056;
    public static final int user_certer_news_detaillist = 2131231047;
    public static final int user_certer_news_detaillist_date = 2131231055;
    public static final int user_certer_news_linear03 = 2131231049;
    public static final int user_certer_news_linear05 = 2131231051;
    public static final int user_certer_news_newpic = 2131231054;
    public static final int user_certer_news_save_time = 2131231053;
    public static final int user_certer_news_score = 2131231052;
    public static final int user_certer_news_title = 2131231050;
    public static final int user_certer_news_top_background = 2131231048;
    public static final int user_extra_info_setting = 2131230961;
    public static final int user_head_portrait = 2131230763;
    public static final int user_head_portrait_hint = 2131230966;
    public static final int user_head_portrait_layout = 2131230965;
    /**
     * The user_infor_ rows each run imgbtn, plain, im, then show_tv or tv, on consecutive values
     * from name_imgbtn at 2131231078. The password row has no tv, so it takes three ids
     * (2131231085 to 2131231087) where the others take four. The run ends with exit_group
     * 2131231100 and exit_imbtn 2131231101.
     */
    public static final int user_infor_birth = 2131231089;
    public static final int user_infor_birth_im = 2131231090;
    public static final int user_infor_birth_imgbtn = 2131231088;
    public static final int user_infor_birth_show_tv = 2131231091;
    public static final int user_infor_cur_eng_level = 2131231093;
    public static final int user_infor_cur_eng_level_im = 2131231094;
    public static final int user_infor_cur_eng_level_imgbtn = 2131231092;
    public static final int user_infor_cur_eng_level_tv = 2131231095;
    public static final int user_infor_exit_group = 2131231100;
    public static final int user_infor_exit_imbtn = 2131231101;
    public static final int user_infor_name = 2131231079;
    public static final int user_infor_name_imgbtn = 2131231078;
    public static final int user_infor_name_show_tv = 2131231080;
    public static final int user_infor_password = 2131231086;
    public static final int user_infor_password_im = 2131231087;
    public static final int user_infor_password_imgbtn = 2131231085;
    public static final int user_infor_sex = 2131231082;
    public static final int user_infor_sex_im = 2131231083;
    public static final int user_infor_sex_imgbtn = 2131231081;
    public static final int user_infor_sex_show_tv = 2131231084;
    public static final int user_infor_tar_eng_level = 2131231097;
    public static final int user_infor_tar_eng_level_im = 2131231098;
    public static final int user_infor_tar_eng_level_imgbtn = 2131231096;
    public static final int user_infor_tar_eng_level_tv = 2131231099;
    public static final int user_nickname_edit = 2131230962;
    public static final int user_setting_about_us_imgbtn = 2131230999;
    public static final int user_setting_applation_imgbtn = 2131230998;
    public static final int user_setting_cache_size_tv = 2131230994;
    public static final int user_setting_check_update_imgbtn = 2131230995;
    public static final int user_setting_clean_cache_imgbtn = 2131230993;
    public static final int user_setting_feedback_imgbtn = 2131230996;
    public static final int user_setting_feedback_tv = 2131230997;
    /**
     * user_setting_main_layout (2131230988) through user_setting_about_us_imgbtn (2131230999) are
     * 12 consecutive ids. notication_imgbtn, at 2131230989, is one below notication_btn, although
     * the listing puts btn first.
     */
    public static final int user_setting_main_layout = 2131230988;
    public static final int user_setting_notication_btn = 2131230990;
    public static final int user_setting_notication_imgbtn = 2131230989;
    public static final int user_setting_notication_time_imgbtn = 2131230991;
    public static final int user_setting_notication_time_tv = 2131230992;
    public static final int user_share_comment_et = 2131231006;
    public static final int user_share_comment_sent_btn = 2131231007;
    /**
     * user_share_comments_main_actor at 2131231000 opens a run through usershare_comments_content
     * at 2131231012. It covers the listview, the show_msg_ relative, tv and btn, bottom_lin, the
     * comment et and sent_btn, img_bg, and the four usershare_comments_ fields.
     */
    public static final int user_share_comments_main_actor = 2131231000;
    public static final int user_share_content_main = 2131231031;
    /**
     * Three header groups follow in turn. The first is user_share_head_readed (2131231013), with
     * its _readed and finish_evaluating_ fields up to 2131231019. The second is
     * user_share_head_unread_other_recorded (2131231020) up to
     * start_read_btn_unread_other_recorded (2131231022). The third is
     * user_share_head_unread_other_unrecord (2131231023) with start_read_btn_unread_other_unrecord
     * (2131231024).
     */
    public static final int user_share_head_readed = 2131231013;
    public static final int user_share_head_unread_other_recorded = 2131231020;
    public static final int user_share_head_unread_other_unrecord = 2131231023;
    public static final int user_share_listview = 2131231001;
    /**
     * user_share_main_actor (2131231025) opens a run through user_tab_gallery at 2131231033 that
     * includes back_btn_rect, back_btn, title_tv, share_btn_rect and share_btn. The usershare_
     * fields headportrait, username, sex, datetime, play_btn and score follow at 2131231034 to
     * 2131231039.
     */
    public static final int user_share_main_actor = 2131231025;
    public static final int user_share_user_top = 2131231041;
    public static final int user_tab_gallery = 2131231033;
    public static final int user_top_lin = 2131231040;
    /**
     * Each userinfor_change_ password _tv is one below its _et partner: original
     * 2131231071/2131231072, new 2131231073/2131231074, ensure 2131231075/2131231076. The
     * email_name trio is rl 2131231067, tv 2131231068 and et 2131231069, and
     * userinfor_manage_linear ends the run at 2131231077.
     */
    public static final int userinfor_change_email_name_et = 2131231069;
    public static final int userinfor_change_email_name_rl = 2131231067;
    public static final int userinfor_change_email_name_tv = 2131231068;
    public static final int userinfor_change_ensure_password_et = 2131231076;
    public static final int userinfor_change_ensure_password_tv = 2131231075;
    public static final int userinfor_change_new_password_et = 2131231074;
    public static final int userinfor_change_new_password_tv = 2131231073;
    public static final int userinfor_change_original_password_et = 2131231072;
    public static final int userinfor_change_original_password_tv = 2131231071;
    public static final int userinfor_change_passord_llayout = 2131231070;
    public static final int userinfor_manage_linear = 2131231077;
    /**
     * username (2131231065), usershare_username (2131231035) and usershare_comments_username
     * (2131231010) are distinct ids and cannot stand in for one another.
     */
    public static final int username = 2131231065;
    public static final int usershare_comments_content = 2131231012;
    public static final int usershare_comments_datetime = 2131231011;
    public static final int usershare_comments_headportrait = 2131231009;
    public static final int usershare_comments_username = 2131231010;
    public static final int usershare_datetime = 2131231037;
    public static final int usershare_headportrait = 2131231034;
    public static final int usershare_play_btn = 2131231038;
    public static final int usershare_score = 2131231039;
    public static final int usershare_sex = 2131231036;
    public static final int usershare_username = 2131231035;
    /**
     * webView (2131230728) differs in case from the webview_ ids, and Java field names are
     * case-sensitive. webview_layout, webview_talk_learning and webview_error_img are 2131230890,
     * 2131230891 and 2131230893, and webview_topnews_translate is 2131230931.
     */
    public static final int webView = 2131230728;
    public static final int webview_error_img = 2131230893;
    public static final int webview_layout = 2131230890;
    public static final int webview_talk_learning = 2131230891;
    public static final int webview_topnews_translate = 2131230931;
    public static final int word_line = 2131230912;
    public static final int word_list_btn_play = 2131230913;
    public static final int word_realativelay = 2131230908;
    /**
     * working_pad at 2131230856 opens a run to submit_btn at 2131230865 that includes
     * countdown_layout, countdown_text, start_btn, result_layout, result_img, result_text,
     * result_btn and submit_layout, in that order.
     */
    public static final int working_pad = 2131230856;
}
