package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class SettingsLayoutBindingImpl extends SettingsLayoutBinding {

    /**
     * Each setIncludes entry lists a container slot, the included layout names, the target slots
     * and the layout ids. Together they fill slots 6 to 21 with nested bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 26 must equal the array size passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // A name listed more than once, such as setting_linear2 into slots 9 and 10, gets a
        // separate binding for each slot.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{6}, new int[]{2131427415});
        sIncludes.setIncludes(1, new String[]{"setting_vip_user"}, new int[]{7}, new int[]{2131427528});
        sIncludes.setIncludes(2, new String[]{"setting_linear", "setting_linear2", "setting_linear2"}, new int[]{8, 9, 10}, new int[]{2131427523, 2131427525, 2131427525});
        sIncludes.setIncludes(3, new String[]{"setting_linear1", "setting_linear1"}, new int[]{11, 12}, new int[]{2131427524, 2131427524});
        sIncludes.setIncludes(4, new String[]{"setting_linear2"}, new int[]{13}, new int[]{2131427525});
        // Container slot 5 holds eight includes, which land in slots 14 to 21.
        sIncludes.setIncludes(5, new String[]{"setting_linear1", "setting_linear4", "setting_linear1", "setting_linear4", "setting_linear4", "setting_linear4", "setting_linear4", "setting_linear4"}, new int[]{14, 15, 16, 17, 18, 19, 20, 21}, new int[]{2131427524, 2131427527, 2131427524, 2131427527, 2131427527, 2131427527, 2131427527, 2131427527});
        // Slots 22 to 25 are plain views found by id, placed after all include slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231503, 22);
        sViewsWithIds.put(2131231504, 23);
        sViewsWithIds.put(2131231496, 24);
        sViewsWithIds.put(2131231505, 25);
    }

    /**
     * All bits stay set until M() in the constructor replaces the value with 65536.
     */
    public long mDirtyFlags = -1L;

    public SettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26 slots: the root, five containers in slots 1 to 5, sixteen includes in 6 to 21, and
        // four id-mapped views in 22 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private SettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 matches the number of nested bindings. Arguments follow the parent's order, not slot
        // order. For example, firstItem is slot 16, eleventhItem slot 21, titleBar slot 6, linear5
        // slot 2 and linear1 slot 5.
        super(bindingComponent, root, 16
                , (VipUserBinding) bindings[16]
                , (TitleTextBinding) bindings[21]
                , (VipUserBinding) bindings[14]
                , (VipUserBinding) bindings[12]
                , (VipUserBinding) bindings[11]
                , (SwitchItemBinding) bindings[9]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[3]
                , (TitleTextBinding) bindings[17]
                , (TitleTextBinding) bindings[19]
                , (TextView) bindings[24]
                , (SeekBarBinding) bindings[8]
                , (SwitchItemBinding) bindings[10]
                , (TitleTextBinding) bindings[15]
                , (TitleTextBinding) bindings[18]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[25]
                , (LinearLayout) bindings[1]
                , (TitleTextBinding) bindings[20]
                , (UserCardBinding) bindings[7]
                , (SwitchItemBinding) bindings[13]
                , (InfoBaseBinding) bindings[6]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Each included binding points back to this one as its containing binding.
        if (this.firstItem != null) {
            this.firstItem.m = this;
        }
        if (this.eleventhItem != null) {
            this.eleventhItem.m = this;
        }
        if (this.eighthItem != null) {
            this.eighthItem.m = this;
        }
        if (this.fifthItem != null) {
            this.fifthItem.m = this;
        }
        if (this.fourthItem != null) {
            this.fourthItem.m = this;
        }
        if (this.sixthSwitch != null) {
            this.sixthSwitch.m = this;
        }
        // The containers are plain views, not bindings, so they only have their tags cleared.
        this.linear5.setTag(null);
        this.linear3.setTag(null);
        this.linear1.setTag(null);
        this.linear2.setTag(null);
        if (this.ninthItem != null) {
            this.ninthItem.m = this;
        }
        if (this.tenthItem != null) {
            this.tenthItem.m = this;
        }
        if (this.seventhItem != null) {
            this.seventhItem.m = this;
        }
        if (this.ninthSwitch != null) {
            this.ninthSwitch.m = this;
        }
        if (this.twelfthItem != null) {
            this.twelfthItem.m = this;
        }
        if (this.secondItem != null) {
            this.secondItem.m = this;
        }
        this.listEmptyLayout.setTag(null);
        if (this.thirteenthItem != null) {
            this.thirteenthItem.m = this;
        }
        if (this.thirdItem != null) {
            this.thirdItem.m = this;
        }
        if (this.fourthSwitch != null) {
            this.fourthSwitch.m = this;
        }
        if (this.titleBar != null) {
            this.titleBar.m = this;
        }
        root.setTag(R.id.dataBinding, this);
        M();
    }

    @Override
    public void M() {
        synchronized (this) {
            // 65536 is 1L << 16, the first bit above the sixteen counted by the local field count
            // passed to super.
            this.mDirtyFlags = 65536L;
        }
        // Every nested binding must be non-null here, or this throws NullPointerException.
        // Children are marked before this binding's own R() call.
        this.titleBar.M();
        this.thirdItem.M();
        this.seventhItem.M();
        this.sixthSwitch.M();
        this.ninthSwitch.M();
        this.fourthItem.M();
        this.fifthItem.M();
        this.fourthSwitch.M();
        this.eighthItem.M();
        this.twelfthItem.M();
        this.firstItem.M();
        this.ninthItem.M();
        this.secondItem.M();
        this.tenthItem.M();
        this.thirteenthItem.M();
        this.eleventhItem.M();
        R();
    }

    @Override
    public boolean L() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // The lock is released before the children are asked. Checking stops at the first child
        // that reports pending.
        if (this.titleBar.L())
            return true;
        if (this.thirdItem.L())
            return true;
        if (this.seventhItem.L())
            return true;
        if (this.sixthSwitch.L())
            return true;
        if (this.ninthSwitch.L())
            return true;
        if (this.fourthItem.L())
            return true;
        if (this.fifthItem.L())
            return true;
        if (this.fourthSwitch.L())
            return true;
        if (this.eighthItem.L())
            return true;
        if (this.twelfthItem.L())
            return true;
        if (this.firstItem.L())
            return true;
        if (this.ninthItem.L())
            return true;
        if (this.secondItem.L())
            return true;
        if (this.tenthItem.L())
            return true;
        if (this.thirteenthItem.L())
            return true;
        if (this.eleventhItem.L())
            return true;
        return false;
    }

    @Override
    public void I() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Own flags are cleared first, then each nested binding gets J() in the same order M()
        // uses.
        this.titleBar.J();
        this.thirdItem.J();
        this.seventhItem.J();
        this.sixthSwitch.J();
        this.ninthSwitch.J();
        this.fourthItem.J();
        this.fifthItem.J();
        this.fourthSwitch.J();
        this.eighthItem.J();
        this.twelfthItem.J();
        this.firstItem.J();
        this.ninthItem.J();
        this.secondItem.J();
        this.tenthItem.J();
        this.thirteenthItem.J();
        this.eleventhItem.J();
    }

}
