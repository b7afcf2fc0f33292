/*
 * Gives each named layout a fixed int identifier as a public static final constant; the private
 * constructor leaves the class as a pure holder of names. The fields are constant variables, so
 * Java inlines their values at each use site, and a renumbered entry takes effect in another class
 * only after that class is recompiled. Names are listed in alphabetical order and values increase
 * with them, which keeps every value in this class unique.
 */
package com.calrivo.photosmeasure;

public final class R$layout {

    /**
     * Values are not contiguous: after banner_adapte_layout at 2131427375 the next,
     * dialog_contactus, is 2131427400, a jump of 25, so code must not derive one layout's
     * identifier from another's by adding an offset.
     */
    public static final int activity_backup = 2131427356;
    public static final int activity_backup_or_restore = 2131427357;
    public static final int activity_backup_or_restore_recycler = 2131427358;
    public static final int activity_export = 2131427359;
    public static final int activity_help = 2131427360;
    public static final int activity_high_level_layout = 2131427361;
    public static final int activity_main = 2131427362;
    public static final int activity_pdf = 2131427363;
    public static final int activity_picture = 2131427364;
    public static final int activity_preview_photo = 2131427365;
    public static final int activity_project = 2131427366;
    public static final int activity_restore = 2131427367;
    /**
     * This name and activity_backup_or_restore_recycler (2131427358) differ only in word order but
     * hold values ten apart, so writing one in place of the other selects a different layout.
     */
    public static final int activity_restore_or_backup_recycler = 2131427368;
    public static final int activity_search = 2131427369;
    public static final int activity_setting = 2131427370;
    public static final int activity_sign = 2131427371;
    public static final int activity_vip = 2131427372;
    public static final int activity_web = 2131427373;
    public static final int backup_restore_recycler_item = 2131427374;
    public static final int banner_adapte_layout = 2131427375;
    public static final int dialog_contactus = 2131427400;
    public static final int dialog_evaluate = 2131427401;
    public static final int dialog_gesture_tips = 2131427402;
    public static final int dialog_layer_list_tips = 2131427403;
    public static final int dialog_line_method_tips = 2131427404;
    public static final int export_add_project_item = 2131427406;
    public static final int export_add_project_popupwindow = 2131427407;
    public static final int export_item = 2131427408;
    public static final int export_vip_dialog = 2131427409;
    public static final int image_label_layout = 2131427410;
    public static final int item_layer = 2131427411;
    public static final int layout_high_level_item = 2131427412;
    public static final int layout_picture_edit_tool = 2131427413;
    public static final int layout_quick_edit = 2131427414;
    public static final int layout_title_bar = 2131427415;
    public static final int line_text_dialog = 2131427416;
    public static final int log_out_dialog = 2131427417;
    public static final int main_linear_item = 2131427418;
    public static final int mosaic_popupwindow = 2131427433;
    public static final int note_text_dialog = 2131427463;
    public static final int picture_bottom_layout = 2131427479;
    public static final int picture_delete = 2131427480;
    public static final int picture_grid_popupwindow = 2131427481;
    public static final int picture_icon_popupwindow = 2131427482;
    public static final int picture_icon_recycler_item = 2131427483;
    public static final int picture_layer_popupwindow = 2131427484;
    public static final int picture_line_popupwindow = 2131427485;
    public static final int picture_line_recycler_item = 2131427486;
    public static final int picture_mosaic = 2131427487;
    public static final int picture_notes_popupwindow = 2131427488;
    public static final int picture_popupwindow = 2131427489;
    public static final int picture_shape_popupwindow = 2131427490;
    public static final int picture_shape_recycler_item = 2131427491;
    public static final int picture_sign_popupwindow = 2131427492;
    public static final int preview_photo_popupwindow = 2131427509;
    public static final int preview_photo_window_item = 2131427510;
    public static final int privacy_confirm_dialog = 2131427511;
    public static final int project_bottom_popupwindow = 2131427512;
    public static final int project_more_popupwindow = 2131427513;
    public static final int project_movefolder_popupwindow = 2131427514;
    public static final int project_movefolder_recycler_item = 2131427515;
    public static final int project_recycler_folder_image_item = 2131427516;
    public static final int project_recycler_item = 2131427517;
    public static final int round_image_color = 2131427518;
    public static final int search_recycler_item = 2131427519;
    /**
     * setting_linear through setting_linear4 are five separate constants with consecutive values
     * 2131427523 to 2131427527; the trailing digit is part of each name, not an index that code
     * can compute.
     */
    public static final int setting_linear = 2131427523;
    public static final int setting_linear1 = 2131427524;
    public static final int setting_linear2 = 2131427525;
    public static final int setting_linear3 = 2131427526;
    public static final int setting_linear4 = 2131427527;
    public static final int setting_vip_user = 2131427528;
    public static final int text_lock_tips = 2131427540;
    public static final int toast_common = 2131427546;
    public static final int vip_recycler_item = 2131427547;

    /**
     * Private so R$layout is never instantiated; all access goes through the static fields.
     */
    private R$layout() {
    }
}
