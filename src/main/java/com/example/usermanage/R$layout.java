/*
 * Fixed int identifiers for six layouts: crop image, head-setting choice, mail-sent notice,
 * forgotten password, login and register.
 */
package com.example.usermanage;

public final class R$layout {
    public static final int cropimage = 2130903046;
    public static final int head_set_choice = 2130903054;
    public static final int user_alreadysendmail = 2130903096;
    public static final int user_forgetpwd = 2130903098;
    public static final int user_login = 2130903099;
    public static final int user_register = 2130903100;
}
