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
        // 27 must equal the array size passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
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
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_up_vip, 26);
    }

    /**
     * All bits stay set until M() in the constructor replaces the value with 65536.
     */
    public long mDirtyFlags = -1L;

    public SettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 slots: the root, five containers in slots 1 to 5, sixteen includes in 6 to 21, and
        // five id-mapped views in 22 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private SettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 matches the number of nested bindings. Arguments follow the parent's order, not slot
        // order. For example, cursorItem is slot 16, measureTargetItem slot 21, titleBar slot 6, linear5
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
                , (InfoBaseBinding) bindings[6]
                , (View) bindings[26]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Each included binding points back to this one as its containing binding.
        if (this.cursorItem != null) {
            this.cursorItem.m = this;
        }
        if (this.measureTargetItem != null) {
            this.measureTargetItem.m = this;
        }
        if (this.playerItem != null) {
            this.playerItem.m = this;
        }
        if (this.backupItem != null) {
            this.backupItem.m = this;
        }
        if (this.highLevelSettingItem != null) {
            this.highLevelSettingItem.m = this;
        }
        if (this.showMarkItem != null) {
            this.showMarkItem.m = this;
        }
        // The containers are plain views, not bindings, so they only have their tags cleared.
        this.linear5.setTag(null);
        this.linear3.setTag(null);
        this.linear1.setTag(null);
        this.linear2.setTag(null);
        if (this.shareItem != null) {
            this.shareItem.m = this;
        }
        if (this.liteModeItem != null) {
            this.liteModeItem.m = this;
        }
        if (this.rpSeekBarItem != null) {
            this.rpSeekBarItem.m = this;
        }
        if (this.saveAlbumItem != null) {
            this.saveAlbumItem.m = this;
        }
        if (this.touchscreenItem != null) {
            this.touchscreenItem.m = this;
        }
        if (this.appHelpItem != null) {
            this.appHelpItem.m = this;
        }
        this.listEmptyLayout.setTag(null);
        if (this.pencilModeItem != null) {
            this.pencilModeItem.m = this;
        }
        if (this.userInfo != null) {
            this.userInfo.m = this;
        }
        if (this.vibratorItem != null) {
            this.vibratorItem.m = this;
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
        this.userInfo.M();
        this.rpSeekBarItem.M();
        this.showMarkItem.M();
        this.saveAlbumItem.M();
        this.highLevelSettingItem.M();
        this.backupItem.M();
        this.vibratorItem.M();
        this.playerItem.M();
        this.touchscreenItem.M();
        this.cursorItem.M();
        this.shareItem.M();
        this.appHelpItem.M();
        this.liteModeItem.M();
        this.pencilModeItem.M();
        this.measureTargetItem.M();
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
        if (this.userInfo.L())
            return true;
        if (this.rpSeekBarItem.L())
            return true;
        if (this.showMarkItem.L())
            return true;
        if (this.saveAlbumItem.L())
            return true;
        if (this.highLevelSettingItem.L())
            return true;
        if (this.backupItem.L())
            return true;
        if (this.vibratorItem.L())
            return true;
        if (this.playerItem.L())
            return true;
        if (this.touchscreenItem.L())
            return true;
        if (this.cursorItem.L())
            return true;
        if (this.shareItem.L())
            return true;
        if (this.appHelpItem.L())
            return true;
        if (this.liteModeItem.L())
            return true;
        if (this.pencilModeItem.L())
            return true;
        if (this.measureTargetItem.L())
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
        this.userInfo.J();
        this.rpSeekBarItem.J();
        this.showMarkItem.J();
        this.saveAlbumItem.J();
        this.highLevelSettingItem.J();
        this.backupItem.J();
        this.vibratorItem.J();
        this.playerItem.J();
        this.touchscreenItem.J();
        this.cursorItem.J();
        this.shareItem.J();
        this.appHelpItem.J();
        this.liteModeItem.J();
        this.pencilModeItem.J();
        this.measureTargetItem.J();
    }

}
