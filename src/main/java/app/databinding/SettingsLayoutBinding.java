/*
 * Base holder for a settings screen built partly from included layouts. Sixteen fields are nested
 * bindings of six types, and seven hold plain views: five linear groups, a text view and a view. A
 * subclass passes all of them by position through one constructor, which copies each into a public
 * final field. Through the nested bindings, callers can reach views inside the included rows, such
 * as a SwitchItemBinding's switch.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsLayoutBinding extends ViewDataBinding {

    /**
     * Several nested fields share a binding type, so the field name, not the type, tells which
     * included row a field is.
     */
    public final VipUserBinding settingContactUs;
    public final TitleTextBinding settingHighCopy;
    public final VipUserBinding settingSend;
    public final VipUserBinding backupItem;
    public final VipUserBinding highLevelSettingItem;
    public final TextView settingRecoveryBuy;
    public final LinearLayout settingResolutionGroup;
    public final LinearLayout settingVibratorGroup;
    public final LinearLayout settingSendGroup;
    public final LinearLayout settingHighSettingGroup;
    public final TitleTextBinding shareItem;
    public final TitleTextBinding appHelpItem;
    public final InfoBaseBinding titleBar;
    public final SwitchItemBinding showMarkItem;
    public final SwitchItemBinding saveAlbumItem;
    public final UserCardBinding userInfo;
    public final SwitchItemBinding vibratorItem;
    public final TitleTextBinding settingPrivate;
    public final LinearLayout vipUserGroup;
    public final TitleTextBinding settingPing;
    /**
     * settingResolution is the only SeekBarBinding and is passed as the fourteenth argument.
     */
    public final SeekBarBinding settingResolution;
    public final TitleTextBinding privacyagreement;
    /**
     * Typed as plain View, so callers need a cast to reach anything subclass-specific.
     */
    public final View settingUpVip;

    /**
     * Arguments are positional, and their order differs from the field declarations. showMarkItem
     * is the sixth argument, vipUserGroup the twenty-first and titleBar the twenty-fifth of
     * twenty-six.
     */
    public SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , VipUserBinding settingContactUs, TitleTextBinding settingHighCopy, VipUserBinding settingSend, VipUserBinding backupItem, VipUserBinding highLevelSettingItem
            , SwitchItemBinding showMarkItem, LinearLayout settingResolutionGroup, LinearLayout settingVibratorGroup, LinearLayout settingSendGroup, LinearLayout settingHighSettingGroup
            , TitleTextBinding shareItem, TitleTextBinding settingPrivate, TextView settingRecoveryBuy, SeekBarBinding settingResolution, SwitchItemBinding saveAlbumItem
            , TitleTextBinding settingPing, TitleTextBinding appHelpItem, TextView settingText, TextView settingTextHigh, TextView settingTips
            , LinearLayout vipUserGroup, TitleTextBinding privacyagreement, UserCardBinding userInfo, SwitchItemBinding vibratorItem, InfoBaseBinding titleBar, View settingUpVip) {
        // _localFieldCount reaches the base unchanged. SettingsLayoutBindingImpl passes 16, one
        // per nested binding.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments follow parameter order, which is why they differ from the field declaration
        // order. Each field holds exactly the object passed, null included.
        this.settingContactUs = settingContactUs;
        this.settingHighCopy = settingHighCopy;
        this.settingSend = settingSend;
        this.backupItem = backupItem;
        this.highLevelSettingItem = highLevelSettingItem;
        this.showMarkItem = showMarkItem;
        this.settingResolutionGroup = settingResolutionGroup;
        this.settingVibratorGroup = settingVibratorGroup;
        this.settingSendGroup = settingSendGroup;
        this.settingHighSettingGroup = settingHighSettingGroup;
        this.shareItem = shareItem;
        this.settingPrivate = settingPrivate;
        this.settingRecoveryBuy = settingRecoveryBuy;
        this.settingResolution = settingResolution;
        this.saveAlbumItem = saveAlbumItem;
        this.settingPing = settingPing;
        this.appHelpItem = appHelpItem;
        this.vipUserGroup = vipUserGroup;
        this.privacyagreement = privacyagreement;
        this.userInfo = userInfo;
        this.vibratorItem = vibratorItem;
        this.titleBar = titleBar;
        this.settingUpVip = settingUpVip;
    }
}
