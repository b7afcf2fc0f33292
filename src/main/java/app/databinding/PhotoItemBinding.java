/*
 * Binds a list item layout into four slots, the root RelativeLayout plus a check image and two
 * texts found by id, and passes them to ItemInfoBinding in that class's argument order. There are
 * no includes and no expressions, so the three overrides only set, test and clear one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class PhotoItemBinding extends ItemInfoBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_high_info, 1);
    sViewsWithIds.put(R.id.text_high_tip, 2);
    sViewsWithIds.put(R.id.img_check, 3);
  }
  public long mDirtyFlags = -1L;
  public PhotoItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private PhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The check image in slot 3 is the first argument and the root in slot 0 the second, and the
    // two texts follow in slot order 1, 2.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.layoutRoot.setTag(null);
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
