/*
 * Builds the settings binding from an inflated root, wiring in sixteen included layouts as well as
 * plain views. The static block tells mapBindings which layout each include comes from and which
 * slot it fills. It also lists the id-mapped views that go in slots 22 to 26. The private
 * constructor hands the slots to the parent by position, links each nested binding back to this
 * one and marks everything dirty. invalidateAll(), hasPendingBindings() and executeBindings() each
 * act on this binding's flag and then on all sixteen nested bindings in one fixed order.
 */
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
     * For each container slot, this table lists the include tags, the slots their bindings fill
     * and their layout resources. mapBindings uses it to create nested bindings for the includes
     * found under those containers.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 27 must equal the array size passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // Slot 0, the root, holds one include, layout_title_bar. Its binding goes in slot 6, which
        // is cast to InfoBaseBinding and becomes titleBar.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{6}, new int[]{com.calrivo.photosmeasure.R.layout.layout_title_bar});
        // The include in container slot 1 fills slot 7, which becomes userInfo as a
        // UserCardBinding.
        sIncludes.setIncludes(1, new String[]{"setting_vip_user"}, new int[]{7}, new int[]{com.calrivo.photosmeasure.R.layout.setting_vip_user});
        // Container slot 2 holds three includes for slots 8 to 10. setting_linear becomes
        // settingResolution, and the two setting_linear2 copies become showMarkItem and
        // saveAlbumItem. The three arrays are read in parallel, so they must keep the same length
        // and order.
        sIncludes.setIncludes(2, new String[]{"setting_linear", "setting_linear2", "setting_linear2"}, new int[]{8, 9, 10},
                new int[]{
                    com.calrivo.photosmeasure.R.layout.setting_linear,
                    com.calrivo.photosmeasure.R.layout.setting_linear2,
                    com.calrivo.photosmeasure.R.layout.setting_linear2});
        // Container slot 3 gives slots 11 and 12, which become highLevelSettingItem and
        // backupItem.
        sIncludes.setIncludes(3, new String[]{"setting_linear1", "setting_linear1"}, new int[]{11, 12},
                new int[]{
                    com.calrivo.photosmeasure.R.layout.setting_linear1,
                    com.calrivo.photosmeasure.R.layout.setting_linear1});
        // Container slot 4 gives slot 13, which becomes vibratorItem.
        sIncludes.setIncludes(4, new String[]{"setting_linear2"}, new int[]{13}, new int[]{com.calrivo.photosmeasure.R.layout.setting_linear2});
        // Container slot 5 holds eight includes for slots 14 to 21. For example, slot 14 is
        // settingSend, slot 16 is settingContactUs and slot 21 is settingHighCopy.
        sIncludes.setIncludes(5, new String[]{"setting_linear1", "setting_linear4", "setting_linear1", "setting_linear4", "setting_linear4", "setting_linear4", "setting_linear4", "setting_linear4"}, new int[]{14, 15, 16, 17, 18, 19, 20, 21},
                new int[]{
                    com.calrivo.photosmeasure.R.layout.setting_linear1,
                    com.calrivo.photosmeasure.R.layout.setting_linear4,
                    com.calrivo.photosmeasure.R.layout.setting_linear1,
                    com.calrivo.photosmeasure.R.layout.setting_linear4,
                    com.calrivo.photosmeasure.R.layout.setting_linear4,
                    com.calrivo.photosmeasure.R.layout.setting_linear4,
                    com.calrivo.photosmeasure.R.layout.setting_linear4,
                    com.calrivo.photosmeasure.R.layout.setting_linear4});
        // Slots 1 to 21 have no entry here. The include table supplies slots 6 to 21, and only
        // plain views outside the includes are listed by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_text, 22);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_text_high, 23);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_recovery_buy, 24);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_tips, 25);
        sViewsWithIds.put(com.calrivo.photosmeasure.R.id.setting_up_vip, 26);
    }

    /**
     * All bits stay set until invalidateAll() in the constructor replaces the value with 65536.
     */
    public long mDirtyFlags = -1L;

    public SettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 slots: the root, five containers in slots 1 to 5, sixteen includes in 6 to 21, and
        // five id-mapped views in 22 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private SettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 matches the number of nested bindings. Arguments follow the parent's order, not slot
        // order. For example, settingContactUs is slot 16, settingHighCopy slot 21, titleBar slot 6, settingResolutionGroup
        // slot 2 and settingSendGroup slot 5.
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
        if (this.settingContactUs != null) {
            // Setting mContainingBinding before invalidateAll() below lets each child route its
            // rebind requests through this binding.
            this.settingContactUs.mContainingBinding = this;
        }
        if (this.settingHighCopy != null) {
            this.settingHighCopy.mContainingBinding = this;
        }
        if (this.settingSend != null) {
            this.settingSend.mContainingBinding = this;
        }
        if (this.backupItem != null) {
            this.backupItem.mContainingBinding = this;
        }
        if (this.highLevelSettingItem != null) {
            this.highLevelSettingItem.mContainingBinding = this;
        }
        if (this.showMarkItem != null) {
            this.showMarkItem.mContainingBinding = this;
        }
        // The four container groups, and vipUserGroup below, come from slots 1 to 5, which have no
        // id entry. Their plain tags are cleared here, as the root's is.
        this.settingResolutionGroup.setTag(null);
        this.settingVibratorGroup.setTag(null);
        this.settingSendGroup.setTag(null);
        this.settingHighSettingGroup.setTag(null);
        if (this.shareItem != null) {
            this.shareItem.mContainingBinding = this;
        }
        if (this.settingPrivate != null) {
            this.settingPrivate.mContainingBinding = this;
        }
        if (this.settingResolution != null) {
            this.settingResolution.mContainingBinding = this;
        }
        if (this.saveAlbumItem != null) {
            this.saveAlbumItem.mContainingBinding = this;
        }
        if (this.settingPing != null) {
            this.settingPing.mContainingBinding = this;
        }
        if (this.appHelpItem != null) {
            this.appHelpItem.mContainingBinding = this;
        }
        this.vipUserGroup.setTag(null);
        if (this.privacyagreement != null) {
            this.privacyagreement.mContainingBinding = this;
        }
        if (this.userInfo != null) {
            this.userInfo.mContainingBinding = this;
        }
        if (this.vibratorItem != null) {
            this.vibratorItem.mContainingBinding = this;
        }
        if (this.titleBar != null) {
            this.titleBar.mContainingBinding = this;
        }
        // This keyed tag is separate from the plain tags cleared above and links the root view to
        // this binding.
        root.setTag(R.id.dataBinding, this);
        // Runs after all fields and links are set, because invalidateAll() calls into every nested
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 65536 is 1 << 16. Only zero versus nonzero is ever tested, so any set bit marks this
            // binding itself as dirty.
            this.mDirtyFlags = 65536L;
        }
        // Every nested binding must be non-null here, or this throws NullPointerException.
        // Children are marked before this binding's own requestRebind() call.
        this.titleBar.invalidateAll();
        this.userInfo.invalidateAll();
        this.settingResolution.invalidateAll();
        this.showMarkItem.invalidateAll();
        this.saveAlbumItem.invalidateAll();
        this.highLevelSettingItem.invalidateAll();
        this.backupItem.invalidateAll();
        this.vibratorItem.invalidateAll();
        this.settingSend.invalidateAll();
        this.settingPing.invalidateAll();
        this.settingContactUs.invalidateAll();
        this.shareItem.invalidateAll();
        this.appHelpItem.invalidateAll();
        this.settingPrivate.invalidateAll();
        this.privacyagreement.invalidateAll();
        this.settingHighCopy.invalidateAll();
        // Scheduled after the children are marked. Because each child's mContainingBinding is this
        // binding, the children's own requests also reach this binding's requestRebind().
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks the binding's own flag first, under the lock, which is released before the
            // children are asked.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Returns at the first pending child, in the same order invalidateAll() uses. For example,
        // a dirty vibratorItem alone makes the whole binding pending. A null child throws
        // NullPointerException here.
        if (this.titleBar.hasPendingBindings())
            return true;
        if (this.userInfo.hasPendingBindings())
            return true;
        if (this.settingResolution.hasPendingBindings())
            return true;
        if (this.showMarkItem.hasPendingBindings())
            return true;
        if (this.saveAlbumItem.hasPendingBindings())
            return true;
        if (this.highLevelSettingItem.hasPendingBindings())
            return true;
        if (this.backupItem.hasPendingBindings())
            return true;
        if (this.vibratorItem.hasPendingBindings())
            return true;
        if (this.settingSend.hasPendingBindings())
            return true;
        if (this.settingPing.hasPendingBindings())
            return true;
        if (this.settingContactUs.hasPendingBindings())
            return true;
        if (this.shareItem.hasPendingBindings())
            return true;
        if (this.appHelpItem.hasPendingBindings())
            return true;
        if (this.settingPrivate.hasPendingBindings())
            return true;
        if (this.privacyagreement.hasPendingBindings())
            return true;
        if (this.settingHighCopy.hasPendingBindings())
            return true;
        // Reached only when this binding's flag is zero and all sixteen children report nothing
        // pending.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Own flags are cleared first, then each nested binding gets executePendingBindings() in the same order invalidateAll()
        // uses.
        this.titleBar.executePendingBindings();
        this.userInfo.executePendingBindings();
        this.settingResolution.executePendingBindings();
        this.showMarkItem.executePendingBindings();
        this.saveAlbumItem.executePendingBindings();
        this.highLevelSettingItem.executePendingBindings();
        this.backupItem.executePendingBindings();
        this.vibratorItem.executePendingBindings();
        this.settingSend.executePendingBindings();
        this.settingPing.executePendingBindings();
        this.settingContactUs.executePendingBindings();
        this.shareItem.executePendingBindings();
        this.appHelpItem.executePendingBindings();
        this.settingPrivate.executePendingBindings();
        this.privacyagreement.executePendingBindings();
        // settingHighCopy is flushed last, matching its place at the end of invalidateAll() and
        // hasPendingBindings().
        this.settingHighCopy.executePendingBindings();
    }

}
