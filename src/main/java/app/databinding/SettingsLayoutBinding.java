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
     * Arguments are positional, and their order differs from the field declarations. sixthSwitch
     * is the sixth argument, listEmptyLayout the twenty-first and titleBar the last of
     * twenty-five.
     */
    public SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , VipUserBinding firstItem, TitleTextBinding eleventhItem, VipUserBinding eighthItem, VipUserBinding fifthItem, VipUserBinding fourthItem
            , SwitchItemBinding sixthSwitch, LinearLayout linear5, LinearLayout linear3, LinearLayout linear1, LinearLayout linear2
            , TitleTextBinding ninthItem, TitleTextBinding tenthItem, TextView bottomText, SeekBarBinding seventhItem, SwitchItemBinding ninthSwitch
            , TitleTextBinding twelfthItem, TitleTextBinding secondItem, TextView titleLabel, TextView summaryLabel, TextView footerLabel
            , LinearLayout listEmptyLayout, TitleTextBinding thirteenthItem, UserCardBinding thirdItem, SwitchItemBinding fourthSwitch, InfoBaseBinding titleBar, View moreButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cursorItem = firstItem;
        this.measureTargetItem = eleventhItem;
        this.playerItem = eighthItem;
        this.backupItem = fifthItem;
        this.highLevelSettingItem = fourthItem;
        this.showMarkItem = sixthSwitch;
        this.linear5 = linear5;
        this.linear3 = linear3;
        this.linear1 = linear1;
        this.linear2 = linear2;
        this.shareItem = ninthItem;
        this.liteModeItem = tenthItem;
        this.extraButton = bottomText;
        this.rpSeekBarItem = seventhItem;
        this.saveAlbumItem = ninthSwitch;
        this.touchscreenItem = twelfthItem;
        this.appHelpItem = secondItem;
        this.listEmptyLayout = listEmptyLayout;
        this.pencilModeItem = thirteenthItem;
        this.userInfo = thirdItem;
        this.vibratorItem = fourthSwitch;
        this.titleBar = titleBar;
        this.moreButton = moreButton;
    }
}
