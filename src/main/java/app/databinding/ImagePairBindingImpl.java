/*
 * Builds the binding for a layout with two image views and tracks pending rebinds with one dirty
 * flag. mapBindings() fills three slots, with the root at slot 0 and the two ids at slots 1 and 2,
 * and the constructor casts those two slots to ImageView.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class ImagePairBindingImpl extends ImagePairBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_linear2_image, 1);
    sViewsWithIds.put(R.id.setting_linear2_switch, 2);
  }

  /**
   * Starts at -1L, all bits set, so the binding reads as pending until invalidateAll() in the
   * constructor sets 0x1L and executeBindings() clears it.
   */
  public long dirtyFlags = -1L;

  public ImagePairBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private ImagePairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
