/*
 * Maps each layout resource name to the int id that layout inflation takes. The 81 values rise by
 * one per line in name order, from about_us at 2130903040 to userinfor_manage at 2130903120, so
 * layouts sharing a prefix hold a consecutive run. As compile-time constants, the values are
 * embedded wherever they are used.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$layout {
    public static final int about_us = 2130903040;
    public static final int alert_dialog_custom = 2130903041;
    /**
     * calendar is 2130903042 here and 2130837554 in R$drawable, so the same name refers to two
     * resources.
     */
    public static final int calendar = 2130903042;
    /**
     * card_learning here is 2130903043, while R$id.card_learning is the view id 2131230906.
     */
    public static final int card_learning = 2130903043;
    public static final int challenge_learning = 2130903044;
    public static final int challenge_result = 2130903045;
    public static final int cropimage = 2130903046;
    public static final int enter_softeware_endpage = 2130903047;
    public static final int enter_softeware_main = 2130903048;
    /**
     * footerbar_mic, footerbar_normal and footerbar_play are 2130903049 to 2130903051, and
     * footerpopu follows at 2130903052.
     */
    public static final int footerbar_mic = 2130903049;
    public static final int footerbar_normal = 2130903050;
    public static final int footerbar_play = 2130903051;
    public static final int footerpopu = 2130903052;
    public static final int head_portrait_choicestyle = 2130903053;
    public static final int head_set_choice = 2130903054;
    public static final int learning_score_popup = 2130903055;
    public static final int maintabframe = 2130903056;
    public static final int morningbuzz = 2130903057;
    public static final int news_calender = 2130903058;
    public static final int news_share = 2130903059;
    public static final int news_tag = 2130903060;
    /**
     * normal_news_0 to normal_news_3 are 2130903061 to 2130903064, so each suffix equals the
     * offset from normal_news_0.
     */
    public static final int normal_news_0 = 2130903061;
    public static final int normal_news_1 = 2130903062;
    public static final int normal_news_2 = 2130903063;
    public static final int normal_news_3 = 2130903064;
    /**
     * Name order puts three before two: perference_setting_one is 2130903067,
     * perference_setting_three is 2130903068 and perference_setting_two is 2130903069. Adding a
     * screen number to _one therefore does not give the right id.
     */
    public static final int perference_setting_end = 2130903065;
    public static final int perference_setting_main = 2130903066;
    public static final int perference_setting_one = 2130903067;
    public static final int perference_setting_three = 2130903068;
    public static final int perference_setting_two = 2130903069;
    public static final int pull_to_refresh_header = 2130903070;
    public static final int pull_to_refresh_listview = 2130903071;
    public static final int sentence_learning = 2130903072;
    public static final int shell3rdapk_download = 2130903073;
    public static final int shell3rdapk_simpleadapt = 2130903074;
    public static final int shell3rdapk_simpleadapt_main = 2130903075;
    public static final int table_gallery = 2130903076;
    public static final int talk_learning_main = 2130903077;
    public static final int talk_learning_scene = 2130903078;
    public static final int talk_learning_shell = 2130903079;
    public static final int talk_learning_word = 2130903080;
    public static final int talk_learning_word_listview = 2130903081;
    public static final int talkcarefree_item = 2130903082;
    public static final int talkcarefree_main = 2130903083;
    public static final int talkshow = 2130903084;
    public static final int timepicker = 2130903085;
    public static final int top_news = 2130903086;
    public static final int topnews_shell = 2130903087;
    public static final int topnews_translate = 2130903088;
    /**
     * The seven umeng_ layouts take 2130903089 (umeng_common_download_notification) to 2130903095
     * (umeng_update_dialog).
     */
    public static final int umeng_common_download_notification = 2130903089;
    public static final int umeng_fb_activity_contact = 2130903090;
    public static final int umeng_fb_activity_conversation = 2130903091;
    public static final int umeng_fb_list_header = 2130903092;
    public static final int umeng_fb_list_item = 2130903093;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903094;
    public static final int umeng_update_dialog = 2130903095;
    public static final int user_alreadysendmail = 2130903096;
    public static final int user_extra_info_setting = 2130903097;
    public static final int user_forgetpwd = 2130903098;
    public static final int user_login = 2130903099;
    public static final int user_register = 2130903100;
    public static final int user_setting_main = 2130903101;
    /**
     * The ten user_share_ layouts occupy 2130903102 to 2130903111, and the six usercenter_ layouts
     * follow at 2130903112 to 2130903117.
     */
    public static final int user_share_comments_fragment = 2130903102;
    public static final int user_share_comments_fragment_item = 2130903103;
    public static final int user_share_head_fragment = 2130903104;
    public static final int user_share_main = 2130903105;
    public static final int user_share_recording_fragment = 2130903106;
    public static final int user_share_recording_top_fragment_item = 2130903107;
    public static final int user_share_tab_comments = 2130903108;
    public static final int user_share_tab_recordings = 2130903109;
    public static final int user_share_tab_top = 2130903110;
    public static final int user_share_top_fragment = 2130903111;
    public static final int usercenter_listview_collect = 2130903112;
    public static final int usercenter_listview_item = 2130903113;
    public static final int usercenter_listview_item_date = 2130903114;
    public static final int usercenter_listview_record = 2130903115;
    public static final int usercenter_listview_share = 2130903116;
    public static final int usercenter_main = 2130903117;
    /**
     * The layout names are spelled userinfor_chanage_, while the related R$id fields use
     * userinfor_change_. The three userinfor_ layouts take the top values, 2130903118 to
     * 2130903120.
     */
    public static final int userinfor_chanage_email_name = 2130903118;
    public static final int userinfor_chanage_password = 2130903119;
    public static final int userinfor_manage = 2130903120;
}
