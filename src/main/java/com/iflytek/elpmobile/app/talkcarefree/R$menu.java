/*
 * Holds the id 2131492864 of the single menu resource, activity_main.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$menu {
    public static final int activity_main = 2131492864;
}
