/*
 * Fixed int identifiers for the text shown on the user screens, from the app name and form labels
 * to third-party login and photo source choices.
 */
package com.example.usermanage;

public final class R$string {
    public static final int app_name = 2131099648;
    /**
     * This is independent of R$id.direct_login: both classes use the name with different values,
     * so the two must not be swapped.
     */
    public static final int direct_login = 2131099663;
    public static final int email = 2131099660;
    public static final int forget_password = 2131099666;

    public static final int from_album = 2131099674;

    public static final int from_camera = 2131099673;
    public static final int login = 2131099667;
    public static final int login_via_qq = 2131099665;
    public static final int login_via_sina = 2131099664;

    public static final int oauth_ad = 2131099671;

    public static final int oauth_hit = 2131099670;
    public static final int password = 2131099661;
    public static final int register = 2131099658;
    public static final int send_mail = 2131099668;
    public static final int send_mail_ok = 2131099669;

    public static final int set_head = 2131099672;
    public static final int skip = 2131099659;
    public static final int user_ensure_password = 2131099662;
}
