/*
 * Builds the switch-row binding. mapBindings fills a four-slot array with the root and three
 * id-mapped views. The private constructor passes them to the parent by position, clears the
 * root's plain tag, stores itself on the root and invalidates. One dirty flag, held under the
 * instance lock, is set by invalidateAll() and cleared by executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class SwitchItemBindingImpl extends SwitchItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids map to slots 1 to 3. The root takes slot 0.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_linear2_text, 1);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_linear2_image, 2);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_linear2_switch, 3);
    }

    /**
     * Starts with every bit set, so the row reads as pending until executeBindings() runs.
     */
    public long mDirtyFlags = -1L;

    public SwitchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the root slot plus three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SwitchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // settingLinear2Layout is slot 0, the root, so its tag is cleared through that field. settingLinear2Image is
        // slot 2, settingSwitch slot 3 and settingName slot 1.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (Switch) bindings[3]
                , (TextView) bindings[1]);
        this.settingLinear2Layout.setTag(null);
        // This keyed tag is separate from the plain tag cleared above and links the root view to
        // this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. hasPendingBindings() stays true until executeBindings() zeroes it.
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
            this.mDirtyFlags = 0L;
        }
    }

}
