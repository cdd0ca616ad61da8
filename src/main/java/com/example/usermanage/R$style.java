/*
 * Fixed int identifiers for two app themes and one dialog style.
 */
package com.example.usermanage;

public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;

    public static final int MyDialog = 2131165186;
}
