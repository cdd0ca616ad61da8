/*
 * Groups R$attr ids into one int array per custom view, and gives each attribute its index in that
 * array. The arrays have the shape Android's obtainStyledAttributes takes, and the index constants
 * read the TypedArray it returns. Every index constant here matches the slot holding its
 * attribute, and every array lists its ids in ascending order. Reordering an array without
 * updating its indexes would make a view read the wrong attribute.
 */
package com.iflytek.elpmobile.app.talkcarefree;

public final class R$styleable {
    public static final int AutoScaleTextSizeTextView_maxTextSize = 0;
    public static final int AutoScaleTextSizeTextView_minTextSize = 1;
    public static final int AutoScaleTextSizeTextView_sizeReduceStep = 2;
    public static final int[] AutoScaleTextSizeTextView = {R$attr.maxTextSize, R$attr.minTextSize, R$attr.sizeReduceStep};
    /**
     * The index constants are listed by name, not by slot. ImageButtonEx_enable is 6, and
     * ImageButtonEx[6] is R$attr.enable, 2130771979.
     */
    public static final int ImageButtonEx_disable_src = 4;
    public static final int ImageButtonEx_disable_src1 = 5;
    public static final int ImageButtonEx_enable = 6;
    public static final int ImageButtonEx_normal_src = 0;
    public static final int ImageButtonEx_normal_src1 = 2;
    public static final int ImageButtonEx_press_src = 1;
    public static final int ImageButtonEx_press_src1 = 3;
    public static final int[] ImageButtonEx = {R$attr.normal_src, R$attr.press_src, R$attr.normal_src1, R$attr.press_src1, R$attr.disable_src, R$attr.disable_src1, R$attr.enable};
    /**
     * Uses the same slot pattern as ImageButtonEx with _bg in place of _src: normal 0, press 1,
     * normal1 2, press1 3, disable 4, disable1 5. bg_enable is at 6 and holds R$attr.bg_enable,
     * 2130771986.
     */
    public static final int ImageContentImageButton_bg_enable = 6;
    public static final int ImageContentImageButton_disable_bg = 4;
    public static final int ImageContentImageButton_disable_bg1 = 5;
    public static final int ImageContentImageButton_normal_bg = 0;
    public static final int ImageContentImageButton_normal_bg1 = 2;
    public static final int ImageContentImageButton_press_bg = 1;
    public static final int ImageContentImageButton_press_bg1 = 3;
    public static final int[] ImageContentImageButton = {R$attr.normal_bg, R$attr.press_bg, R$attr.normal_bg1, R$attr.press_bg1, R$attr.disable_bg, R$attr.disable_bg1, R$attr.bg_enable};
    /**
     * The 15 slots come in groups. The text strings sit at 0 to 5 (normal, press, disable, then
     * the 1 variants), text_size at 6, and the state colours at 7 to 12 in the same order, with
     * text_position at 13 and text_margin at 14. For example,
     * ImageTextContentImageButton_text_position is 13, and ImageTextContentImageButton[13] is
     * R$attr.text_position, 2130772000.
     */
    public static final int ImageTextContentImageButton_disable_state_text_color = 9;
    public static final int ImageTextContentImageButton_disable_state_text_color1 = 12;
    public static final int ImageTextContentImageButton_disable_text = 2;
    public static final int ImageTextContentImageButton_disable_text1 = 5;
    public static final int ImageTextContentImageButton_normal_state_text_color = 7;
    public static final int ImageTextContentImageButton_normal_state_text_color1 = 10;
    public static final int ImageTextContentImageButton_normal_text = 0;
    public static final int ImageTextContentImageButton_normal_text1 = 3;
    public static final int ImageTextContentImageButton_press_state_text_color = 8;
    public static final int ImageTextContentImageButton_press_state_text_color1 = 11;
    public static final int ImageTextContentImageButton_press_text = 1;
    public static final int ImageTextContentImageButton_press_text1 = 4;
    public static final int ImageTextContentImageButton_text_margin = 14;
    public static final int ImageTextContentImageButton_text_position = 13;
    public static final int ImageTextContentImageButton_text_size = 6;
    public static final int[] ImageTextContentImageButton = {R$attr.normal_text, R$attr.press_text, R$attr.disable_text, R$attr.normal_text1, R$attr.press_text1, R$attr.disable_text1, R$attr.text_size, R$attr.normal_state_text_color, R$attr.press_state_text_color, R$attr.disable_state_text_color, R$attr.normal_state_text_color1, R$attr.press_state_text_color1, R$attr.disable_state_text_color1, R$attr.text_position, R$attr.text_margin};
    public static final int TabGalleryWidget_textColor = 0;
    public static final int TabGalleryWidget_textSize = 1;
    public static final int[] TabGalleryWidget = {R$attr.textColor, R$attr.textSize};
    public static final int TextImageButtonEx_disable_text_color = 2;
    public static final int TextImageButtonEx_normal_text_color = 0;
    public static final int TextImageButtonEx_press_text_color = 1;
    public static final int[] TextImageButtonEx = {R$attr.normal_text_color, R$attr.press_text_color, R$attr.disable_text_color};
}
