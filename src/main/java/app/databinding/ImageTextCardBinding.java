/*
 * Builds the view binding for one home-screen row. The constructor maps the inflated view tree
 * into a four-slot array, hands the icon, layout and text views to the superclass, registers
 * itself on the root and marks itself dirty. No expressions are bound, so executeBindings only
 * clears the dirty flag, and hasPendingBindings is true from construction until the first rebind
 * runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

/**
 * Binding of main_linear_item, one entry of the home screen: an icon and a label in a row. The
 * layout's root carries the id of its include, which is what the home screen's clicks match.
 */
public class ImageTextCardBinding extends ToolbarItemBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is always the root and these ids fill slots 1 to 3, which is why mapBindings is asked
    // for 4 slots.
    sViewsWithIds.put(R.id.linear_icon, 1);
    sViewsWithIds.put(R.id.linear_layout, 2);
    sViewsWithIds.put(R.id.linear_text, 3);
  }
  public long mDirtyFlags = -1L;
  public ImageTextCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private ImageTextCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    ((View) bindings[0]).setTag(null);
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
      return mDirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
