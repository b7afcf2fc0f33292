/*
 * Gives each named style a fixed int identifier as an inlined public static final constant, in a
 * class whose private constructor prevents instances.
 */
package com.calrivo.photosmeasure;

public final class R$style {

    /**
     * Names appear in case-sensitive order, capitalized ones before lowercase ones, yet the values
     * still rise throughout, from 2131820552 here to 2131821320 for setting_line.
     */
    public static final int AppTheme = 2131820552;
    public static final int AppTheme_StartingWindowTheme = 2131820553;
    public static final int MyCheckBox = 2131820788;
    public static final int MyEditText = 2131820789;
    public static final int MyEditTextColor = 2131820790;
    public static final int PrivacyConfirmDialog = 2131820836;
    public static final int ProgressBar = 2131820837;
    public static final int ProgressBar_Loading = 2131820838;
    public static final int Theme_Pictureandroidsign = 2131821054;
    public static final int ZipDialog = 2131821310;
    public static final int high_level_bg = 2131821312;
    public static final int high_level_small_title = 2131821313;
    public static final int picture_color_setting = 2131821314;
    public static final int picture_icon_setting = 2131821315;
    public static final int picture_shape_view = 2131821316;
    public static final int popupWindow_left = 2131821317;
    public static final int project_more_line = 2131821318;
    public static final int project_more_text = 2131821319;
    public static final int setting_line = 2131821320;

    private R$style() {
    }
}
