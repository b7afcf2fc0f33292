/*
 * Binds the picture editor layout, whose root includes the layer tool and whose bottom
 * LinearLayout includes five bottom items, plus seventeen more views found by id. The public
 * constructor maps the tree into 25 slots once. The private one casts each slot into a
 * PictureEditBaseBinding field, clears the tags of the two include holders, links all six include
 * bindings back to this one and marks everything dirty. The three overrides handle this binding's
 * own flag first, then the six includes in slot order 2 to 7.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class PictureEditBinding extends PictureEditBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // There are 25 slots: 0 and 1 hold the includes, 2 to 7 are the included bindings, and 8 to 24
    // are the views listed below.
    sIncludes = new IncludedLayouts(25);
    // The root includes the tool layout into slot 7, which becomes pictureTopLayer.
    sIncludes.setIncludes(0, new String[] {"layout_picture_edit_tool"},
        new int[] {7}, new int[] {R.layout.layout_picture_edit_tool});
    sIncludes.setIncludes(1, new String[] {"picture_bottom_layout", "picture_bottom_layout", "picture_bottom_layout", "picture_bottom_layout", "picture_bottom_layout"},
        new int[] {2, 3, 4, 5, 6}, new int[] {R.layout.picture_bottom_layout, R.layout.picture_bottom_layout, R.layout.picture_bottom_layout, R.layout.picture_bottom_layout, R.layout.picture_bottom_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.picture_addView, 8);
    sViewsWithIds.put(R.id.picture_image, 9);
    sViewsWithIds.put(R.id.picture_pmGridView, 10);
    sViewsWithIds.put(R.id.picture_Magnifier, 11);
    // picture_title fills slot 12, which feeds the RelativeLayout title bar argument, while the
    // TextView pictureTitle comes from picture_project_title in slot 16.
    sViewsWithIds.put(R.id.picture_title, 12);
    sViewsWithIds.put(R.id.picture_back, 13);
    // project_save in slot 14 becomes pictureTopSave, the last constructor argument, and
    // picture_photo in slot 15 becomes pictureShare.
    sViewsWithIds.put(R.id.project_save, 14);
    sViewsWithIds.put(R.id.picture_photo, 15);
    sViewsWithIds.put(R.id.picture_project_title, 16);
    sViewsWithIds.put(R.id.picture_color_entry, 17);
    sViewsWithIds.put(R.id.picture_color_recycler, 18);
    // picture_color_palette in slot 19 feeds pictureColorPicker, and picture_color_curtain in slot
    // 20 feeds pictureColorCover.
    sViewsWithIds.put(R.id.picture_color_palette, 19);
    sViewsWithIds.put(R.id.picture_color_curtain, 20);
    sViewsWithIds.put(R.id.picture_function, 21);
    sViewsWithIds.put(R.id.picture_function_icon, 22);
    sViewsWithIds.put(R.id.picture_edit_text, 23);
    // picture_edit_Scale in slot 24 feeds pictureDefaultScale.
    sViewsWithIds.put(R.id.picture_edit_Scale, 24);
  }
  /**
   * -1 holds only between the super call and the constructor's invalidateAll, which replaces it
   * with 0x40.
   */
  public long mDirtyFlags = -1L;
  public PictureEditBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private PictureEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 6 local field slots. The bottom layouts are passed as slots 6, 2, 3, 4 and 5, so
    // pictureBottomIcon is the last include in slot 1 and line, notes, shape and sign the first four.
    super(bindingComponent, root, 6
        , (com.calrivo.photosmeasure.custom.PMTouchEventLayout) bindings[8]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[1]
        , (app.databinding.ImageTextItemBaseBinding) bindings[6]
        , (app.databinding.ImageTextItemBaseBinding) bindings[2]
        , (app.databinding.ImageTextItemBaseBinding) bindings[3]
        , (app.databinding.ImageTextItemBaseBinding) bindings[4]
        , (app.databinding.ImageTextItemBaseBinding) bindings[5]
        , (android.view.View) bindings[20]
        , (android.widget.RelativeLayout) bindings[17]
        , (android.widget.ImageView) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[11]
        , (android.widget.ImageView) bindings[15]
        , (com.calrivo.photosmeasure.pmview.PMGridView) bindings[10]
        , (android.widget.TextView) bindings[16]
        , (android.widget.RelativeLayout) bindings[12]
        , (app.databinding.ImageGroupBinding) bindings[7]
        , (android.widget.ImageView) bindings[14]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // pictureBottom is slot 1, the holder of the bottom includes, and its tag is cleared like the
    // root's.
    this.pictureBottom.setTag(null);
    // Included bindings get this binding as their container.
    if (pictureBottomIcon != null) {
        // With mContainingBinding set, a rebind requested by an include is forwarded to this
        // binding instead of being scheduled on its own.
        pictureBottomIcon.mContainingBinding = this;
    }
    if (pictureBottomLine != null) {
        pictureBottomLine.mContainingBinding = this;
    }
    if (pictureBottomNotes != null) {
        pictureBottomNotes.mContainingBinding = this;
    }
    if (pictureBottomShape != null) {
        pictureBottomShape.mContainingBinding = this;
    }
    if (pictureBottomSign != null) {
        pictureBottomSign.mContainingBinding = this;
    }
    if (pictureTopLayer != null) {
        pictureTopLayer.mContainingBinding = this;
    }
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is 1 shifted left by 6, the local field count given to super, which matches the six
        // include bindings.
        mDirtyFlags = 0x40L;
    }
    // Each include is invalidated too, so a full refresh reaches their views, and requestRebind
    // then schedules one pass from this binding.
    pictureBottomLine.invalidateAll();
    pictureBottomNotes.invalidateAll();
    pictureBottomShape.invalidateAll();
    pictureBottomSign.invalidateAll();
    pictureBottomIcon.invalidateAll();
    pictureTopLayer.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Stops at the first include that reports pending work, checking them in the same order
    // invalidateAll visits them.
    if (pictureBottomLine.hasPendingBindings()) {
        return true;
    }
    if (pictureBottomNotes.hasPendingBindings()) {
        return true;
    }
    if (pictureBottomShape.hasPendingBindings()) {
        return true;
    }
    if (pictureBottomSign.hasPendingBindings()) {
        return true;
    }
    if (pictureBottomIcon.hasPendingBindings()) {
        return true;
    }
    if (pictureTopLayer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Clears this binding's flags, then calls executePendingBindings on every included binding.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // These calls run outside the lock, so the lock is held only while the flag is reset.
    pictureBottomLine.executePendingBindings();
    pictureBottomNotes.executePendingBindings();
    pictureBottomShape.executePendingBindings();
    pictureBottomSign.executePendingBindings();
    pictureBottomIcon.executePendingBindings();
    pictureTopLayer.executePendingBindings();
  }
}
