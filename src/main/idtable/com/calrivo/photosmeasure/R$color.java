/*
 * Maps each color name to a fixed int identifier held as a public static final constant, with a
 * private constructor so the class serves only as a namespace. Each field is a constant variable
 * initialized with a literal, so Java copies its value into any class that reads it, and changing
 * a number here has no effect on callers until they are recompiled.
 */
package com.calrivo.photosmeasure;

public final class R$color {

    /**
     * Values rise strictly from top to bottom, so no two names here share an identifier; for
     * example gray_600 is 2131034214 and grey follows at 2131034215.
     */
    public static final int alpha_gray_600 = 2131034139;
    public static final int banner = 2131034146;
    public static final int bg_layer_grid = 2131034147;
    public static final int black = 2131034148;
    public static final int blue = 2131034149;
    public static final int clear = 2131034163;
    public static final int color_line = 2131034164;
    public static final int color_radio_group = 2131034165;
    public static final int color_un_edit = 2131034166;
    public static final int gray_400 = 2131034213;
    public static final int gray_600 = 2131034214;
    public static final int grey = 2131034215;
    public static final int image_black = 2131034218;
    public static final int image_green = 2131034219;
    public static final int image_grey = 2131034220;
    public static final int image_navy_blue = 2131034221;
    public static final int image_orange = 2131034222;
    public static final int image_purple = 2131034223;
    public static final int image_red = 2131034224;
    public static final int image_sky_blue = 2131034225;
    public static final int image_white = 2131034226;
    public static final int image_yellow = 2131034227;
    public static final int light_Gray = 2131034228;
    public static final int light_blue_400 = 2131034229;
    public static final int light_blue_600 = 2131034230;
    public static final int mosaic_background = 2131034265;
    public static final int purple_200 = 2131034329;
    public static final int purple_500 = 2131034330;
    public static final int purple_700 = 2131034331;
    public static final int red = 2131034333;
    public static final int setting_button = 2131034340;
    public static final int setting_color = 2131034341;
    public static final int teal_200 = 2131034348;
    public static final int teal_700 = 2131034349;
    public static final int text_dialog = 2131034352;
    public static final int text_lock_button_color = 2131034353;
    public static final int top_status_bar = 2131034356;
    public static final int trans = 2131034357;
    public static final int vip_button_back = 2131034358;
    public static final int vip_textcolor = 2131034359;
    public static final int waterMark = 2131034360;
    public static final int white = 2131034361;
    public static final int yellow = 2131034362;

    /**
     * Private and empty, so the constants are reached only as R$color.NAME and no instance exists.
     */
    private R$color() {
    }
}
