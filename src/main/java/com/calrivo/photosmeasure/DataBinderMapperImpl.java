/*
 * Maps a layout resource id and an inflated root view to the matching data binding object, and
 * maps a root tag string back to its layout id. getDataBinder turns the resource id into a local
 * code through INTERNAL_LAYOUT_ID_LOOKUP, then switches on that code. It builds a binding only
 * when the root view's tag equals the one string expected for that layout, and throws otherwise.
 * InnerLayoutIdLookup runs the other way for getLayoutId, from tag string to resource id. Both
 * static tables fill once when their class loads, before any lookup reads them.
 */
package com.calrivo.photosmeasure;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AccountSettingsBindingImpl;
import app.databinding.BannerTitleBindingImpl;
import app.databinding.DeleteListBindingImpl;
import app.databinding.EditorPanelBinding;
import app.databinding.HomeBinding;
import app.databinding.IconGroupBinding;
import app.databinding.ImagePairBindingImpl;
import app.databinding.ImageTextCardBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.InfoBaseBindingImpl;
import app.databinding.ItemPhotoBindingImpl;
import app.databinding.ListItemBindingImpl;
import app.databinding.MainContentBindingImpl;
import app.databinding.MosaicEditBinding;
import app.databinding.PdfPageBinding;
import app.databinding.PhotoItemBinding;
import app.databinding.PhotoPagerBinding;
import app.databinding.PictureEditBinding;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.ProjectBottomPopupBinding;
import app.databinding.RestoreRecyclerBindingImpl;
import app.databinding.ScreenPanelBinding;
import app.databinding.SeekBarBindingImpl;
import app.databinding.SeekEditPanelBinding;
import app.databinding.SettingsLayoutBindingImpl;
import app.databinding.SignLayoutBindingImpl;
import app.databinding.SwitchBaseBindingImpl;
import app.databinding.SwitchItemBindingImpl;
import app.databinding.TitleTextBindingImpl;
import app.databinding.UserProfileBinding;
import app.databinding.VipUserBindingImpl;
import app.databinding.WebPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance fields, so every instance reads the same static tables and any instance gives
 * the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes run from 1 to 32 and must stay unique and non-zero, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder treats 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYBACKUP = 1;

  private static final int LAYOUT_ACTIVITYBACKUPORRESTORE = 2;

  private static final int LAYOUT_ACTIVITYBACKUPORRESTORERECYCLER = 3;

  private static final int LAYOUT_ACTIVITYEXPORT = 4;

  private static final int LAYOUT_ACTIVITYHELP = 5;

  private static final int LAYOUT_ACTIVITYHIGHLEVELLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYPDF = 8;

  private static final int LAYOUT_ACTIVITYPICTURE = 9;

  private static final int LAYOUT_ACTIVITYPREVIEWPHOTO = 10;

  private static final int LAYOUT_ACTIVITYPROJECT = 11;

  private static final int LAYOUT_ACTIVITYRESTORE = 12;

  private static final int LAYOUT_ACTIVITYRESTOREORBACKUPRECYCLER = 13;

  private static final int LAYOUT_ACTIVITYSEARCH = 14;

  private static final int LAYOUT_ACTIVITYSETTING = 15;

  private static final int LAYOUT_ACTIVITYSIGN = 16;

  private static final int LAYOUT_ACTIVITYVIP = 17;

  private static final int LAYOUT_ACTIVITYWEB = 18;

  private static final int LAYOUT_LAYOUTHIGHLEVELITEM = 19;

  private static final int LAYOUT_LAYOUTPICTUREEDITTOOL = 20;

  private static final int LAYOUT_LAYOUTQUICKEDIT = 21;

  private static final int LAYOUT_LAYOUTTITLEBAR = 22;

  private static final int LAYOUT_MAINLINEARITEM = 23;

  private static final int LAYOUT_PICTUREBOTTOMLAYOUT = 24;

  private static final int LAYOUT_PICTUREMOSAIC = 25;

  private static final int LAYOUT_PROJECTBOTTOMPOPUPWINDOW = 26;

  private static final int LAYOUT_SETTINGLINEAR = 27;

  private static final int LAYOUT_SETTINGLINEAR1 = 28;

  private static final int LAYOUT_SETTINGLINEAR2 = 29;

  private static final int LAYOUT_SETTINGLINEAR3 = 30;

  private static final int LAYOUT_SETTINGLINEAR4 = 31;

  /**
   * There are 32 codes, which matches the capacity of both lookup tables and the number of switch
   * cases. A new layout needs a constant, an entry in each table and a case, or lookups for it
   * fall through to null or 0.
   */
  private static final int LAYOUT_SETTINGVIPUSER = 32;

  /**
   * Keyed by R.layout resource id, with the local code as the value; the field is public and
   * mutable, so a later put with an existing key would replace the code that getDataBinder
   * switches on.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each put pairs one resource id with one code; if two resource ids were equal, the later put
    // would overwrite the earlier and one layout would stop resolving.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_backup, LAYOUT_ACTIVITYBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_backup_or_restore, LAYOUT_ACTIVITYBACKUPORRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_backup_or_restore_recycler, LAYOUT_ACTIVITYBACKUPORRESTORERECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_export, LAYOUT_ACTIVITYEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_high_level_layout, LAYOUT_ACTIVITYHIGHLEVELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_pdf, LAYOUT_ACTIVITYPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_picture, LAYOUT_ACTIVITYPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_preview_photo, LAYOUT_ACTIVITYPREVIEWPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_project, LAYOUT_ACTIVITYPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_restore, LAYOUT_ACTIVITYRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_restore_or_backup_recycler, LAYOUT_ACTIVITYRESTOREORBACKUPRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_sign, LAYOUT_ACTIVITYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.layout_high_level_item, LAYOUT_LAYOUTHIGHLEVELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.layout_picture_edit_tool, LAYOUT_LAYOUTPICTUREEDITTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.layout_quick_edit, LAYOUT_LAYOUTQUICKEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.layout_title_bar, LAYOUT_LAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.main_linear_item, LAYOUT_MAINLINEARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.picture_bottom_layout, LAYOUT_PICTUREBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.picture_mosaic, LAYOUT_PICTUREMOSAIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.project_bottom_popupwindow, LAYOUT_PROJECTBOTTOMPOPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.setting_linear, LAYOUT_SETTINGLINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.setting_linear1, LAYOUT_SETTINGLINEAR1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.setting_linear2, LAYOUT_SETTINGLINEAR2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.setting_linear3, LAYOUT_SETTINGLINEAR3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.setting_linear4, LAYOUT_SETTINGLINEAR4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calrivo.photosmeasure.R.layout.setting_vip_user, LAYOUT_SETTINGVIPUSER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: for R.layout.activity_main the table gives 7 (LAYOUT_ACTIVITYMAIN), and for any id
    // not put above it gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The test against 0 is what separates known layouts from unknown ones; an unknown id skips
    // the tag read entirely and goes to the final return of null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so unknown layouts are never checked for a
      // tag.
      final Object tag = view.getTag();
      // A missing tag on a known layout is an error rather than a null result, so callers can tell
      // "wrong view" apart from "layout not handled here".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each code put in the table has a case, and each case either returns a binding or throws,
      // so no path out of this switch falls through to the return of null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBACKUP: {
          // String.equals on the tag object needs an exact match; a tag that is not a String, or
          // any other spelling, fails and reaches the throw below.
          if("layout/activity_backup_0".equals(tag)) {
            // The binding class names do not follow the layout names, so read which class serves a
            // layout from its case, not from the names.
            return new ProfileHeaderBindingImpl(bindingComponent, view);
          }
          // The message carries the received tag, so the error itself shows which view was
          // inflated in place of the expected one.
          throw new IllegalArgumentException("The tag for activity_backup is invalid. Received: " + tag);
        }
        // activity_backup_or_restore uses ListItemBindingImpl, while layout_title_bar uses the
        // separate InfoBaseBindingImpl.
        case  LAYOUT_ACTIVITYBACKUPORRESTORE: {
          if("layout/activity_backup_or_restore_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_backup_or_restore is invalid. Received: " + tag);
        }
        // activity_backup_or_restore_recycler uses DeleteListBindingImpl, while
        // activity_restore_or_backup_recycler uses the separate RestoreRecyclerBindingImpl.
        case  LAYOUT_ACTIVITYBACKUPORRESTORERECYCLER: {
          if("layout/activity_backup_or_restore_recycler_0".equals(tag)) {
            return new DeleteListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_backup_or_restore_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPORT: {
          if("layout/activity_export_0".equals(tag)) {
            return new ItemPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_export is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if("layout/activity_help_0".equals(tag)) {
            return new BannerTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHIGHLEVELLAYOUT: {
          if("layout/activity_high_level_layout_0".equals(tag)) {
            return new SeekEditPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_high_level_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            // Traced: layoutId R.layout.activity_main gives code 7, the root tag
            // "layout/activity_main_0" matches, and a HomeBinding is built over that view; a root
            // tagged "layout/activity_pdf_0" would throw here instead.
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDF: {
          if("layout/activity_pdf_0".equals(tag)) {
            return new PdfPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTURE: {
          if("layout/activity_picture_0".equals(tag)) {
            return new PictureEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWPHOTO: {
          if("layout/activity_preview_photo_0".equals(tag)) {
            return new PhotoPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROJECT: {
          if("layout/activity_project_0".equals(tag)) {
            return new EditorPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_project is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESTORE: {
          if("layout/activity_restore_0".equals(tag)) {
            return new ScreenPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_restore is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESTOREORBACKUPRECYCLER: {
          if("layout/activity_restore_or_backup_recycler_0".equals(tag)) {
            return new RestoreRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_restore_or_backup_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            // activity_search is served by AccountSettingsBindingImpl; a change to either the
            // layout or this class has to keep that pairing in step.
            return new AccountSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SettingsLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGN: {
          if("layout/activity_sign_0".equals(tag)) {
            return new SignLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if("layout/activity_vip_0".equals(tag)) {
            return new MainContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if("layout/activity_web_0".equals(tag)) {
            return new WebPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHIGHLEVELITEM: {
          if("layout/layout_high_level_item_0".equals(tag)) {
            return new PhotoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_high_level_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPICTUREEDITTOOL: {
          if("layout/layout_picture_edit_tool_0".equals(tag)) {
            return new IconGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_picture_edit_tool is invalid. Received: " + tag);
        }
        // layout_quick_edit uses SwitchBaseBindingImpl, a different class from the
        // SwitchItemBindingImpl used for setting_linear2.
        case  LAYOUT_LAYOUTQUICKEDIT: {
          if("layout/layout_quick_edit_0".equals(tag)) {
            return new SwitchBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_quick_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEBAR: {
          if("layout/layout_title_bar_0".equals(tag)) {
            return new InfoBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINLINEARITEM: {
          if("layout/main_linear_item_0".equals(tag)) {
            return new ImageTextCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_linear_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PICTUREBOTTOMLAYOUT: {
          if("layout/picture_bottom_layout_0".equals(tag)) {
            return new ImageTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for picture_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PICTUREMOSAIC: {
          if("layout/picture_mosaic_0".equals(tag)) {
            return new MosaicEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for picture_mosaic is invalid. Received: " + tag);
        }
        case  LAYOUT_PROJECTBOTTOMPOPUPWINDOW: {
          if("layout/project_bottom_popupwindow_0".equals(tag)) {
            return new ProjectBottomPopupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for project_bottom_popupwindow is invalid. Received: " + tag);
        }
        // setting_linear and setting_linear1 through setting_linear4 are five separate layouts,
        // and each gets its own binding class rather than one shared type.
        case  LAYOUT_SETTINGLINEAR: {
          if("layout/setting_linear_0".equals(tag)) {
            return new SeekBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting_linear is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGLINEAR1: {
          if("layout/setting_linear1_0".equals(tag)) {
            return new VipUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting_linear1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGLINEAR2: {
          if("layout/setting_linear2_0".equals(tag)) {
            return new SwitchItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting_linear2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGLINEAR3: {
          if("layout/setting_linear3_0".equals(tag)) {
            return new ImagePairBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting_linear3 is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGLINEAR4: {
          if("layout/setting_linear4_0".equals(tag)) {
            return new TitleTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting_linear4 is invalid. Received: " + tag);
        }
        // The last code, 32, is paired with UserProfileBinding and closes the switch.
        case  LAYOUT_SETTINGVIPUSER: {
          if("layout/setting_vip_user_0".equals(tag)) {
            return new UserProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting_vip_user is invalid. Received: " + tag);
        }
      }
    }
    // Only an unknown layout id reaches this line, and it gives null rather than throwing.
    return null;
  }

  /**
   * Overload for a layout whose inflation yields an array of root views, and not a single root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup, so views[0] below is only read
    // when it exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Apart from the missing-tag exception, this overload returns null for every input, known
    // layout or not.
    return null;
  }

  /**
   * Names further mappers that the data binding library adds alongside this one when it collects
   * mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the data binding library; a new instance is created on every
    // call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so id 0 gives "_all" and any other id gives
    // null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns the layout id for a root tag such as "layout/activity_main_0", and 0 for a null or
   * unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 at once for a null tag, the same value an unknown tag yields below.
    if(tag == null) {
      return 0;
    }
    // Keys must equal the switch's tag strings exactly; any other string misses and yields null
    // here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /** The layouts bind no variables, so the only binding id is 0, "_all". */
  private static class InnerBrLookup {
    /**
     * Holds one entry, matching the single put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each root tag string maps to the R.layout id whose
   * case expects it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity matches the 32 layouts put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // If one of these strings drifted from its twin in the switch, getLayoutId would return 0
      // for a tag that getDataBinder accepts, or the other way round.
      sKeys.put("layout/activity_backup_0", com.calrivo.photosmeasure.R.layout.activity_backup);
      sKeys.put("layout/activity_backup_or_restore_0", com.calrivo.photosmeasure.R.layout.activity_backup_or_restore);
      sKeys.put("layout/activity_backup_or_restore_recycler_0", com.calrivo.photosmeasure.R.layout.activity_backup_or_restore_recycler);
      sKeys.put("layout/activity_export_0", com.calrivo.photosmeasure.R.layout.activity_export);
      sKeys.put("layout/activity_help_0", com.calrivo.photosmeasure.R.layout.activity_help);
      sKeys.put("layout/activity_high_level_layout_0", com.calrivo.photosmeasure.R.layout.activity_high_level_layout);
      sKeys.put("layout/activity_main_0", com.calrivo.photosmeasure.R.layout.activity_main);
      sKeys.put("layout/activity_pdf_0", com.calrivo.photosmeasure.R.layout.activity_pdf);
      sKeys.put("layout/activity_picture_0", com.calrivo.photosmeasure.R.layout.activity_picture);
      sKeys.put("layout/activity_preview_photo_0", com.calrivo.photosmeasure.R.layout.activity_preview_photo);
      sKeys.put("layout/activity_project_0", com.calrivo.photosmeasure.R.layout.activity_project);
      sKeys.put("layout/activity_restore_0", com.calrivo.photosmeasure.R.layout.activity_restore);
      sKeys.put("layout/activity_restore_or_backup_recycler_0", com.calrivo.photosmeasure.R.layout.activity_restore_or_backup_recycler);
      sKeys.put("layout/activity_search_0", com.calrivo.photosmeasure.R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", com.calrivo.photosmeasure.R.layout.activity_setting);
      sKeys.put("layout/activity_sign_0", com.calrivo.photosmeasure.R.layout.activity_sign);
      sKeys.put("layout/activity_vip_0", com.calrivo.photosmeasure.R.layout.activity_vip);
      sKeys.put("layout/activity_web_0", com.calrivo.photosmeasure.R.layout.activity_web);
      sKeys.put("layout/layout_high_level_item_0", com.calrivo.photosmeasure.R.layout.layout_high_level_item);
      sKeys.put("layout/layout_picture_edit_tool_0", com.calrivo.photosmeasure.R.layout.layout_picture_edit_tool);
      sKeys.put("layout/layout_quick_edit_0", com.calrivo.photosmeasure.R.layout.layout_quick_edit);
      sKeys.put("layout/layout_title_bar_0", com.calrivo.photosmeasure.R.layout.layout_title_bar);
      sKeys.put("layout/main_linear_item_0", com.calrivo.photosmeasure.R.layout.main_linear_item);
      sKeys.put("layout/picture_bottom_layout_0", com.calrivo.photosmeasure.R.layout.picture_bottom_layout);
      sKeys.put("layout/picture_mosaic_0", com.calrivo.photosmeasure.R.layout.picture_mosaic);
      sKeys.put("layout/project_bottom_popupwindow_0", com.calrivo.photosmeasure.R.layout.project_bottom_popupwindow);
      sKeys.put("layout/setting_linear_0", com.calrivo.photosmeasure.R.layout.setting_linear);
      sKeys.put("layout/setting_linear1_0", com.calrivo.photosmeasure.R.layout.setting_linear1);
      sKeys.put("layout/setting_linear2_0", com.calrivo.photosmeasure.R.layout.setting_linear2);
      sKeys.put("layout/setting_linear3_0", com.calrivo.photosmeasure.R.layout.setting_linear3);
      sKeys.put("layout/setting_linear4_0", com.calrivo.photosmeasure.R.layout.setting_linear4);
      sKeys.put("layout/setting_vip_user_0", com.calrivo.photosmeasure.R.layout.setting_vip_user);
    }
  }
}
