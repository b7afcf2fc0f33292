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
    public static final SparseIntArray sViewsWithIds;

    static {
        // Twenty ids fill slots 1 to 20. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230793, 1);
        sViewsWithIds.put(2131230794, 2);
        sViewsWithIds.put(2131230792, 3);
        sViewsWithIds.put(2131230830, 4);
        sViewsWithIds.put(2131230817, 5);
        sViewsWithIds.put(2131230818, 6);
        sViewsWithIds.put(2131230816, 7);
        sViewsWithIds.put(2131230819, 8);
        sViewsWithIds.put(2131230822, 9);
        sViewsWithIds.put(2131230820, 10);
        sViewsWithIds.put(2131230821, 11);
        sViewsWithIds.put(2131230831, 12);
        sViewsWithIds.put(2131230836, 13);
        sViewsWithIds.put(2131230837, 14);
        sViewsWithIds.put(2131230838, 15);
        sViewsWithIds.put(2131230839, 16);
        sViewsWithIds.put(2131230832, 17);
        sViewsWithIds.put(2131230833, 18);
        sViewsWithIds.put(2131230834, 19);
        sViewsWithIds.put(2131230835, 20);
    }

    public long mDirtyFlags = -1L;

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is the root slot plus the twenty ids. It must grow with every entry added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor, not slot numbers. For example, iconView is
        // slot 3, actionButton slot 7, optionsLayout slot 10, headerText slot 11, subtitleText
        // slot 9, valueText slot 15 and footerText slot 16.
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
        root.setTag(R.id.dataBinding, this);
        // Called last, after every field and tag is in place.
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
