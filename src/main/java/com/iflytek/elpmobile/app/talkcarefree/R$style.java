/*
 * Maps style names to ids 2131165184 to 2131165189. PopupAnimation holds the highest value,
 * 2131165189, though it is listed fourth.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;
    public static final int MyDialog = 2131165186;
    public static final int PopupAnimation = 2131165189;
    public static final int loading_small = 2131165187;
    public static final int main_tab_bottom = 2131165188;
}
