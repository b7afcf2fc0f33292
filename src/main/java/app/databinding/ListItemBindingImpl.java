/*
 * Creates the row binding from an inflated root. mapBindings fills a fifteen-slot array from the
 * id table. The private constructor casts each slot to its view type, passes the slots to the
 * parent in parameter order, registers itself on the root and marks itself dirty. Dirty tracking
 * is a long guarded by synchronized(this): invalidateAll() raises it, hasPendingBindings() tests
 * it and executeBindings() zeroes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class ListItemBindingImpl extends ListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fourteen ids map to slots 1 to 14. Each slot number must stay below the 15 passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_backupsOrRestore_layout, 1);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_backupsOrRestore_title, 2);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_backupsOrRestore_back, 3);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_backupsOrRestore_icon, 4);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_backupsOrRestore, 5);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backupsOrRestore_icon, 6);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backupsOrRestore_linear, 7);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backupsOrRestore_text, 8);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backupsOrRestore_time, 9);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_restoreOrBackup, 10);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.restoreOrBackup_icon, 11);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.restoreOrBackup_linear, 12);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.restoreOrBackup_text, 13);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.restoreOrBackup_time, 14);
    }

    /**
     * Starts at -1, with all bits set, so the binding reads as pending even before the
     * constructor's invalidateAll() writes 1.
     */
    public long mDirtyFlags = -1L;

    public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root in slot 0 plus fourteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the parent's parameter order: slot 5, then 3, 4, 1, 2, 10, then 6 to 9 and 11
        // to 14. activityBackupsOrRestoreBack ends up as slot 3, backupsOrRestoreTime slot 9 and restoreOrBackupTime slot 14.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[10]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root's plain tag is cleared just above. This keyed tag is separate and lets the root
        // view lead back to this binding.
        root.setTag(R.id.dataBinding, this);
        // Ends construction with the flag raised, so a new binding stays pending until
        // executeBindings() runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single dirty bit. Any nonzero value counts as pending in hasPendingBindings().
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag. No views are written, because this binding holds no variables.
            this.mDirtyFlags = 0L;
        }
    }

}
