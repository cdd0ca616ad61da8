/*
 * Holds two ids, pbDownload 2131558400 and tvProcess 2131558401, outside the R$id value range.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$update_id {
    public static final int pbDownload = 2131558400;
    public static final int tvProcess = 2131558401;
}
