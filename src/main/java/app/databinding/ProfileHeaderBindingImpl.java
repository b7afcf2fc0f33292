/*
 * Builds the header binding from an inflated root. mapBindings walks the tree into a 21-slot array
 * using sViewsWithIds. The private constructor casts each slot and passes it to the parent in the
 * parent's parameter order. It then clears the root's plain tag, stores itself on the root under a
 * keyed tag and invalidates. Afterwards, invalidateAll(), hasPendingBindings() and
 * executeBindings() share one dirty flag under the instance lock, and executeBindings() only
 * resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class ProfileHeaderBindingImpl extends ProfileHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twenty ids map to slots 1 to 20. Slot 0 is kept for the root, which has no entry here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_backups_layout, 1);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_backups_title, 2);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.activity_backups_back, 3);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_text1, 4);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_one_layout, 5);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_one_linear1, 6);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_one_button, 7);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_one_linear2, 8);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_one_textTime, 9);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_one_linear3, 10);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_one_textNumber, 11);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_text2, 12);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_two_layout, 13);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_two_linear1, 14);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_two_website, 15);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_two_website_button, 16);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_text3, 17);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_three_layout, 18);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_three_linear1, 19);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.backup_three_linear2, 20);
    }

    /**
     * -1 sets every bit, so hasPendingBindings() is true from the start. The constructor's
     * invalidateAll() then narrows the value to 1.
     */
    public long mDirtyFlags = -1L;

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is the root slot plus twenty id slots. Adding an id needs both a table entry and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor, not slot numbers. For example, activityBackupsBack is
        // slot 3, backupOneButton slot 7, backupOneLinear3 slot 10, backupOneTextNumber slot 11, backupOneTextTime
        // slot 9, backupTwoWebsite slot 15 and backupTwoWebsiteButton slot 16.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[2]
                , (Button) bindings[7]
                , (RelativeLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[17]
                , (RelativeLayout) bindings[18]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[20]
                , (RelativeLayout) bindings[13]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // This keyed tag is separate from the plain tag cleared just above and links the root view
        // back to the binding.
        root.setTag(R.id.dataBinding, this);
        // Runs last, after the fields are set and the root is tagged, so the requested rebind acts
        // on a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. hasPendingBindings() treats any nonzero value as pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the writers use, so a flag set on another thread is seen
            // here.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flag. There are no variables, so no view is written.
            this.mDirtyFlags = 0L;
        }
    }

}
