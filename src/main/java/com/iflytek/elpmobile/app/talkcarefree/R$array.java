/*
 * Holds the id 2131361792 of the single array resource, curr_english_level.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$array {
    public static final int curr_english_level = 2131361792;
}
