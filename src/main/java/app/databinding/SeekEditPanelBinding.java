/*
 * Binds a panel whose two LinearLayouts, slots 1 and 2, hold five includes: four
 * layout_high_level_item bindings in slots 3 to 6 and one layout_quick_edit binding in slot 7. The
 * public constructor maps sixteen slots. The private one casts them into ListPageBinding's
 * arguments, links each include to this binding and clears the tags of the root and both holders.
 * Invalidation, the pending check and execution each cover this binding's flag first, then the
 * five includes in one fixed order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class SeekEditPanelBinding extends ListPageBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(16);
    // Slot 1 holds two layout_high_level_item includes, bound into slots 3 and 4.
    sIncludes.setIncludes(1, new String[] {"layout_high_level_item", "layout_high_level_item"},
        new int[] {3, 4}, new int[] {R.layout.layout_high_level_item, R.layout.layout_high_level_item});
    // Slot 2 holds two more of them in slots 5 and 6, then layout_quick_edit in slot 7, which the
    // constructor casts to SwitchBaseBinding rather than ItemInfoBinding.
    sIncludes.setIncludes(2, new String[] {"layout_high_level_item", "layout_high_level_item", "layout_quick_edit"},
        new int[] {5, 6, 7}, new int[] {R.layout.layout_high_level_item, R.layout.layout_high_level_item, R.layout.layout_quick_edit});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.high_level_title, 8);
    sViewsWithIds.put(R.id.high_level_back, 9);
    sViewsWithIds.put(R.id.high_level_titleText, 10);
    sViewsWithIds.put(R.id.img_check_layer, 11);
    sViewsWithIds.put(R.id.img_check_line, 12);
    sViewsWithIds.put(R.id.high_level_text1, 13);
    sViewsWithIds.put(R.id.high_level_seekBar, 14);
    sViewsWithIds.put(R.id.layout_clear_cache, 15);
  }
  /**
   * -1 lasts only until the constructor's invalidateAll sets it to 0x20.
   */
  public long mDirtyFlags = -1L;
  public SeekEditPanelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private SeekEditPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The first seven arguments are the views found by id, passed in the superclass's order rather
    // than slot order. The include bindings from slots 3 to 7 follow, with the slot 15 layout
    // placed just before the last one.
    super(bindingComponent, root, 5
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.SeekBar) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (app.databinding.ItemInfoBinding) bindings[3]
        , (app.databinding.ItemInfoBinding) bindings[4]
        , (app.databinding.ItemInfoBinding) bindings[5]
        , (app.databinding.ItemInfoBinding) bindings[6]
        , (android.widget.RelativeLayout) bindings[15]
        , (app.databinding.SwitchBaseBinding) bindings[7]
        );
    // Included bindings get this binding as their container.
    if (layoutCheckLayerClick != null) {
        // Each link makes the include forward its rebind requests to this binding.
        layoutCheckLayerClick.mContainingBinding = this;
    }
    if (layoutCheckLayerLongClick != null) {
        layoutCheckLayerLongClick.mContainingBinding = this;
    }
    if (layoutCheckLineDirectDraw != null) {
        layoutCheckLineDirectDraw.mContainingBinding = this;
    }
    if (layoutCheckLineDraw != null) {
        layoutCheckLineDraw.mContainingBinding = this;
    }
    if (layoutLineQuickEdit != null) {
        layoutLineQuickEdit.mContainingBinding = this;
    }
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    ((android.widget.LinearLayout) bindings[1]).setTag(null);
    ((android.widget.LinearLayout) bindings[2]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is 1 shifted left by 5, the local field count given to super, one per include.
        mDirtyFlags = 0x20L;
    }
    layoutCheckLayerClick.invalidateAll();
    layoutCheckLayerLongClick.invalidateAll();
    layoutCheckLineDirectDraw.invalidateAll();
    layoutCheckLineDraw.invalidateAll();
    layoutLineQuickEdit.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns at the first include with pending bindings, and later ones are not queried.
    if (layoutCheckLayerClick.hasPendingBindings()) {
        return true;
    }
    if (layoutCheckLayerLongClick.hasPendingBindings()) {
        return true;
    }
    if (layoutCheckLineDirectDraw.hasPendingBindings()) {
        return true;
    }
    if (layoutCheckLineDraw.hasPendingBindings()) {
        return true;
    }
    if (layoutLineQuickEdit.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Clears this binding's flags, then calls executePendingBindings on each included binding in the same order invalidateAll uses.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    layoutCheckLayerClick.executePendingBindings();
    layoutCheckLayerLongClick.executePendingBindings();
    layoutCheckLineDirectDraw.executePendingBindings();
    layoutCheckLineDraw.executePendingBindings();
    layoutLineQuickEdit.executePendingBindings();
  }
}
