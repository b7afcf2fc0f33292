/*
 * Builds the binding for a layout of nine views. The public constructor has mapBindings walk the
 * root's view tree into a nine-slot array: the root goes in slot 0 and each view with a listed id
 * goes in its slot from sViewsWithIds. The private constructor then hands those slots to the
 * parent by position. The dirty flag is one bit guarded by the object's own lock. invalidateAll()
 * sets it and asks for a rebind, and executeBindings() clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public class AccountSettingsBindingImpl extends AccountSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot, here slots 1 to 8. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.search_title_bar, 1);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.search_back_linear, 2);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.back_text, 3);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.search_type, 4);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.search_linear, 5);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.search_editText, 6);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.search_cancel, 7);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.search_recycler, 8);
    }

    /**
     * All bits stay set until invalidateAll() in the constructor narrows the value to 1.
     */
    public long mDirtyFlags = -1L;

    public AccountSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is one slot for the root plus the eight mapped ids. The size must exceed every slot
        // number in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AccountSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example,
        // searchBackLinear is slot 2, searchEditText slot 6, searchRecycler slot 8 and searchType slot 4.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[7]
                , (EditText) bindings[6]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[8]
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[4]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // This keyed tag is stored apart from the plain tag cleared just above, so the root view
        // can lead back to this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll() and executeBindings() use to write them.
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
