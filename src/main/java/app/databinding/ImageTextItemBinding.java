/*
 * Binds a bottom-bar item whose root is itself the item layout. mapBindings fills three slots: the
 * root at 0 becomes itemLayout, and the icon and label come from slots 1 and 2. The constructor
 * then stores itself on the root and marks itself dirty, while executeBindings has nothing to bind
 * and only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class ImageTextItemBinding extends ImageTextItemBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root (the item layout), 1 the icon and 2 the label.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.picture_bottom_image, 1);
    sViewsWithIds.put(R.id.picture_bottom_text, 2);
  }
  public long mDirtyFlags = -1L;
  public ImageTextItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    // itemLayout is the root here, so this clears the root's plain tag after mapping. The binding
    // itself is stored under the separate dataBinding key on the next line.
    this.itemLayout.setTag(null);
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
