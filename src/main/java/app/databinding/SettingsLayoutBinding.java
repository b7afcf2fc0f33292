package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Settings screen built mostly from nested bindings for included layouts, plus a few plain
 * container and text views.
 */
public abstract class SettingsLayoutBinding extends ViewDataBinding {

    public final VipUserBinding cursorItem;
    public final TitleTextBinding measureTargetItem;
    public final VipUserBinding playerItem;
    public final VipUserBinding backupItem;
    public final VipUserBinding highLevelSettingItem;
    public final TextView extraButton;
    public final LinearLayout linear5;
    public final LinearLayout linear3;
    public final LinearLayout linear1;
    public final LinearLayout linear2;
    public final TitleTextBinding shareItem;
    public final TitleTextBinding appHelpItem;
    public final InfoBaseBinding titleBar;
    public final SwitchItemBinding showMarkItem;
    public final SwitchItemBinding saveAlbumItem;
    public final UserCardBinding userInfo;
    public final SwitchItemBinding vibratorItem;
    public final TitleTextBinding liteModeItem;
    public final LinearLayout listEmptyLayout;
    public final TitleTextBinding touchscreenItem;
    public final SeekBarBinding rpSeekBarItem;
    public final TitleTextBinding pencilModeItem;
    public final View moreButton;

    /**
     * Arguments are positional, and their order differs from the field declarations. showMarkItem
     * is the sixth argument, listEmptyLayout the twenty-first and titleBar the twenty-fifth of
     * twenty-six.
     */
    public SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , VipUserBinding cursorItem, TitleTextBinding measureTargetItem, VipUserBinding playerItem, VipUserBinding backupItem, VipUserBinding highLevelSettingItem
            , SwitchItemBinding showMarkItem, LinearLayout linear5, LinearLayout linear3, LinearLayout linear1, LinearLayout linear2
            , TitleTextBinding shareItem, TitleTextBinding liteModeItem, TextView extraButton, SeekBarBinding rpSeekBarItem, SwitchItemBinding saveAlbumItem
            , TitleTextBinding touchscreenItem, TitleTextBinding appHelpItem, TextView titleLabel, TextView summaryLabel, TextView footerLabel
            , LinearLayout listEmptyLayout, TitleTextBinding pencilModeItem, UserCardBinding userInfo, SwitchItemBinding vibratorItem, InfoBaseBinding titleBar, View moreButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cursorItem = cursorItem;
        this.measureTargetItem = measureTargetItem;
        this.playerItem = playerItem;
        this.backupItem = backupItem;
        this.highLevelSettingItem = highLevelSettingItem;
        this.showMarkItem = showMarkItem;
        this.linear5 = linear5;
        this.linear3 = linear3;
        this.linear1 = linear1;
        this.linear2 = linear2;
        this.shareItem = shareItem;
        this.liteModeItem = liteModeItem;
        this.extraButton = extraButton;
        this.rpSeekBarItem = rpSeekBarItem;
        this.saveAlbumItem = saveAlbumItem;
        this.touchscreenItem = touchscreenItem;
        this.appHelpItem = appHelpItem;
        this.listEmptyLayout = listEmptyLayout;
        this.pencilModeItem = pencilModeItem;
        this.userInfo = userInfo;
        this.vibratorItem = vibratorItem;
        this.titleBar = titleBar;
        this.moreButton = moreButton;
    }
}
