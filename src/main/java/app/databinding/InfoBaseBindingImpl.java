/*
 * Binds the shared title bar. mapBindings collects the root and six views into seven slots, and
 * the constructor passes six of them to the superclass, registers the binding on the root and
 * requests a first rebind. No expressions are bound, so the dirty flag is the only state:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class InfoBaseBindingImpl extends InfoBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 6 hold views found by id and slot 0 is the root, matching the 7 slots given to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_linear, 1);
    sViewsWithIds.put(R.id.back_text, 2);
    sViewsWithIds.put(R.id.image_back, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(R.id.title_textName, 6);
  }
  /**
   * Starts at -1, every bit set, from the field initializer, which runs before the constructor
   * body. invalidateAll then sets it to 1, and the first executeBindings brings it to 0.
   */
  public long mDirtyFlags = -1L;
  public InfoBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private InfoBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order, so each cast must fit the
    // view mapped to that slot.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Lets the root view be looked up back to this binding.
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
      // Bit 0: with no local fields, one bit marks the layout for rebinding.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
