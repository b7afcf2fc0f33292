package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class SignLayoutBindingImpl extends SignLayoutBinding {

  /**
   * Maps each view id to its slot in the bindings array. Slots 1 to 14 are used, and slot 0 is the
   * root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131231526, 1);
    sViewsWithIds.put(2131231521, 2);
    sViewsWithIds.put(2131231525, 3);
    sViewsWithIds.put(2131231522, 4);
    sViewsWithIds.put(2131231524, 5);
    sViewsWithIds.put(2131231523, 6);
    sViewsWithIds.put(2131231319, 7);
    sViewsWithIds.put(2131231313, 8);
    sViewsWithIds.put(2131231312, 9);
    sViewsWithIds.put(2131231310, 10);
    sViewsWithIds.put(2131231311, 11);
    sViewsWithIds.put(2131231317, 12);
    sViewsWithIds.put(2131231318, 13);
    sViewsWithIds.put(2131231316, 14);
  }

  /**
   * -1L has every bit set, so hasPendingBindings() reports pending changes until invalidateAll() or executeBindings() replaces the value.
   */
  public long dirtyFlags = -1L;

  public SignLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 15 slots: the root at 0 plus the 14 mapped ids. The count must stay one above the highest
    // slot in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }
  private SignLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are picked out of order. For example, roundImageLeft takes slot 11 and
    // roundImageRight slot 9. A swap between same-typed views is not caught by the casts.
    super(bindingComponent, root, 0
        , (com.calrivo.photosmeasure.custom.RoundImageView) bindings[11]
        , (com.calrivo.photosmeasure.custom.RoundImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.SeekBar) bindings[10]
        , (com.calrivo.photosmeasure.widgets.SignPaintView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (com.calrivo.photosmeasure.util.sign.RasmView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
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
