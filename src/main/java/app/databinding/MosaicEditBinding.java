/*
 * Builds the mosaic editor's binding. mapBindings fills nine slots, and the constructor reorders
 * them into the superclass's parameter order, registers itself on the root and marks itself dirty.
 * executeBindings binds nothing and only clears the flag, which invalidateAll sets to 1 before
 * scheduling a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class MosaicEditBinding extends MosaicEditBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the title bar's labels, the mosaic view and the bottom bar with its
    // icons follow in layout order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mosaic_return, 1);
    sViewsWithIds.put(R.id.mosaic_complete, 2);
    sViewsWithIds.put(R.id.picture_mosaic, 3);
    sViewsWithIds.put(R.id.mosaic_bottomBar, 4);
    sViewsWithIds.put(R.id.mosaic_previous, 5);
    sViewsWithIds.put(R.id.mosaic_next, 6);
    sViewsWithIds.put(R.id.mosaic_cancel, 7);
    sViewsWithIds.put(R.id.mosaic_setting, 8);
  }
  public long mDirtyFlags = -1L;
  public MosaicEditBinding(DataBindingComponent bindingComponent, View root) {
    // 9 slots: the root plus the eight ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  /**
   * Slot order and argument order differ: for example, slot 4 (mosaic_bottomBar) is the first
   * argument and slot 7 (mosaic_cancel) the second. picture_mosaic in slot 3 must inflate as a
   * MosaicView and the root as a RelativeLayout, or the casts throw when the binding is built.
   */
  private MosaicEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (com.calrivo.photosmeasure.widgets.MosaicView) bindings[3]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
