/*
 * Builds the restore screen's binding. mapBindings fills eight slots, and the constructor passes
 * slots 1 to 7 straight through in parameter order, stores itself on the root and marks itself
 * dirty. executeBindings has nothing to bind and only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

/** Binding of activity_restore. */
public class ScreenPanelBinding extends ScreenPanelBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activity_restore_back, 1);
    // restore_four_button fills slot 2, which becomes confirmButton.
    sViewsWithIds.put(R.id.restore_four_button, 2);
    sViewsWithIds.put(R.id.restore_four_linear3, 3);
    sViewsWithIds.put(R.id.restore_two_website_button, 4);
    sViewsWithIds.put(R.id.restore_four_file, 5);
    sViewsWithIds.put(R.id.restore_two_website, 6);
    sViewsWithIds.put(R.id.restore_four_textNumber, 7);
  }
  public long mDirtyFlags = -1L;
  public ScreenPanelBinding(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root and seven ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private ScreenPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts fix the layout's view types. Slot 1 must be an ImageView, slot 3 a LinearLayout
    // and the root a RelativeLayout, or building the binding throws a ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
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
      return mDirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 marks a pending rebind. requestRebind below schedules it, and executeBindings clears
      // it to 0.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
