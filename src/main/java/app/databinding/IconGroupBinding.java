/*
 * Binds a layer bar that has no includes. mapBindings fills five slots: the root RelativeLayout in
 * slot 0 and four ImageViews found by id in slots 1 to 4. The private constructor hands them to
 * ImageGroupBinding. Nothing here has expressions to evaluate, so executeBindings only clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class IconGroupBinding extends ImageGroupBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_layer_list, 1);
    sViewsWithIds.put(R.id.img_grid, 2);
    sViewsWithIds.put(R.id.img_copy, 3);
    sViewsWithIds.put(R.id.img_delete, 4);
  }
  public long mDirtyFlags = -1L;
  public IconGroupBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private IconGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of numeric order: img_grid sits in slot 2 but is the fourth argument,
    // so iconGrid gets bindings[2] while iconCopy and iconDelete get slots 3 and 4.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.layoutLayer.setTag(null);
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
      // With a local field count of 0, the single flag bit is 1.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
