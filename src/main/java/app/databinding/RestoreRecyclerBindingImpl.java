/*
 * Builds the restore list's binding. mapBindings finds the title, back row and list, and the
 * constructor casts them into the superclass's order, tags the root with the binding and marks it
 * dirty. No expressions are bound, so dirtyFlags is the only state: invalidateAll sets it and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_restore_or_backup_recycler, the restore folder's list: the same views as
 * activity_backup_or_restore_recycler under the restore ids.
 */
public class RestoreRecyclerBindingImpl extends DeleteListBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The numbers are slot positions. Slot 0 is reserved for the root, so these start at 1.
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.restore_recycler_title, 1);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.restore_recycler_back, 2);
    sViewsWithIds.put(com.calrivo.photosmeasure.R.id.restore_recycler, 3);
  }

  /**
   * Named dirtyFlags here. It starts at -1 from the initializer, becomes 1 in the constructor's
   * invalidateAll and drops to 0 after the first executeBindings.
   */
  public long dirtyFlags = -1L;

  public RestoreRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 slots: the root at 0, then 1 to 3 from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private RestoreRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes deleteRecycler and slot 2 recyclerBack. A view of another type in the layout
    // fails the cast here, at construction.
    super(bindingComponent, root, 0
        , (com.calrivo.photosmeasure.custom.DeleteRecycler) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Runs last, after the tag is stored, so the flags are set on a fully built binding.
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
    // True from construction until the first executeBindings, and again after each invalidateAll.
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
