/*
 * Builds a row binding from an inflated root. mapBindings fills a four-slot array with the root
 * plus three id-mapped views. The private constructor passes the slots to the parent in parameter
 * order, then clears the root's plain tag, registers on the root and invalidates.
 * SettingsLayoutBindingImpl casts four of its nested slots to VipUserBinding: settingContactUs,
 * settingSend, backupItem and highLevelSettingItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class VipUserBindingImpl extends VipUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids map to slots 1 to 3. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_linear1_text, 1);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_linear1_icon, 2);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_linear1_new, 3);
    }

    /**
     * All bits are set at first. The constructor's invalidateAll() writes 1, and executeBindings()
     * writes 0.
     */
    public long mDirtyFlags = -1L;

    public VipUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VipUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // itemLayout is slot 0, the layout root, so clearing its tag below acts on the root view
        // itself. settingName is slot 1 and settingLinear1New is slot 3.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (View) bindings[3]
                , (TextView) bindings[1]);
        this.itemLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single-bit flag. hasPendingBindings() reports pending until executeBindings() sets it back to zero.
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
            // Only clears the flag. No variables are bound, so no view changes.
            this.mDirtyFlags = 0L;
        }
    }

}
