/*
 * Builds the binding of a settings row with a switch and two texts. mapBindings fills four slots,
 * and the constructor hands the switch and texts to the superclass, tags the root with the binding
 * and marks it dirty. With no bound expressions, the dirty flag only records whether a rebind is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class SwitchBaseBindingImpl extends SwitchBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 3 hold the views found by id and slot 0 is the root layout, so 4 slots are
    // mapped.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_high_info, 1);
    sViewsWithIds.put(R.id.text_high_tip, 2);
    // switch_quick_edit must inflate as an android.widget.Switch, since its slot is cast to that
    // type.
    sViewsWithIds.put(R.id.switch_quick_edit, 3);
  }
  /**
   * Starts at -1 from the initializer, is set to 1 by the constructor's invalidateAll and drops to
   * 0 when executeBindings first runs.
   */
  public long mDirtyFlags = -1L;
  public SwitchBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  // The views are mapped once and then handed to the superclass constructor.
  private SwitchBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The switch comes from slot 3 although it is the first superclass argument. The two texts
    // follow from slots 1 and 2.
    super(bindingComponent, root, 0
        , (android.widget.Switch) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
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
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
