/*
 * Holds the ids of three raw resources, consecutive from tone_start at 2131034112 to warning_tone
 * at 2131034114.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$raw {
    public static final int tone_start = 2131034112;
    public static final int tone_stop = 2131034113;
    public static final int warning_tone = 2131034114;
}
