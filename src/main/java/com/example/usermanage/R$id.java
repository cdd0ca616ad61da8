/*
 * Holds fixed int identifiers, one for each named element of the login, register,
 * forgotten-password, mail-sent and photo or crop screens. The class only declares constants and
 * has no behaviour.
 */
package com.example.usermanage;

public final class R$id {
    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads
     * it, and a changed value takes effect only after those classes are recompiled. The same name
     * can also appear in R$string with another value, as direct_login does.
     */
    public static final int direct_login = 2131230985;
    public static final int discard = 2131230770;
    public static final int forget_password = 2131230976;
    public static final int forgetpwd_email = 2131230969;
    public static final int forgetpwd_ui = 2131230967;
    public static final int image = 2131230767;
    public static final int lin_sendmail = 2131230968;
    public static final int login = 2131230974;
    public static final int login_email = 2131230972;
    public static final int login_password = 2131230973;
    public static final int login_skip = 2131230979;
    public static final int login_ui = 2131230971;
    public static final int login_via_qq = 2131230978;
    public static final int login_via_sina = 2131230977;
    public static final int no_account_regitser = 2131230975;
    public static final int register = 2131230984;
    public static final int register_skip = 2131230986;
    public static final int register_skip1 = 2131230987;
    public static final int register_ui = 2131230980;
    public static final int regitser_email = 2131230981;
    public static final int regitser_ensure_password = 2131230983;
    public static final int regitser_password = 2131230982;

    public static final int rotate = 2131230769;
    public static final int save = 2131230768;

    public static final int select_photo = 2131230796;
    public static final int send_email = 2131230970;
    public static final int send_mail_ok = 2131230960;

    public static final int take_pictures = 2131230795;
}
