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

    public final VipUserBinding firstItem;
    public final TitleTextBinding eleventhItem;
    public final VipUserBinding eighthItem;
    public final VipUserBinding fifthItem;
    public final VipUserBinding fourthItem;
    public final TextView bottomText;
    public final LinearLayout linear5;
    public final LinearLayout linear3;
    public final LinearLayout linear1;
    public final LinearLayout linear2;
    public final TitleTextBinding ninthItem;
    public final TitleTextBinding secondItem;
    public final InfoBaseBinding titleBar;
    public final SwitchItemBinding sixthSwitch;
    public final SwitchItemBinding ninthSwitch;
    public final UserCardBinding thirdItem;
    public final SwitchItemBinding fourthSwitch;
    public final TitleTextBinding tenthItem;
    public final LinearLayout listEmptyLayout;
    public final TitleTextBinding twelfthItem;
    public final SeekBarBinding seventhItem;
    public final TitleTextBinding thirteenthItem;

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
            , LinearLayout listEmptyLayout, TitleTextBinding thirteenthItem, UserCardBinding thirdItem, SwitchItemBinding fourthSwitch, InfoBaseBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.eleventhItem = eleventhItem;
        this.eighthItem = eighthItem;
        this.fifthItem = fifthItem;
        this.fourthItem = fourthItem;
        this.sixthSwitch = sixthSwitch;
        this.linear5 = linear5;
        this.linear3 = linear3;
        this.linear1 = linear1;
        this.linear2 = linear2;
        this.ninthItem = ninthItem;
        this.tenthItem = tenthItem;
        this.bottomText = bottomText;
        this.seventhItem = seventhItem;
        this.ninthSwitch = ninthSwitch;
        this.twelfthItem = twelfthItem;
        this.secondItem = secondItem;
        this.listEmptyLayout = listEmptyLayout;
        this.thirteenthItem = thirteenthItem;
        this.thirdItem = thirdItem;
        this.fourthSwitch = fourthSwitch;
        this.titleBar = titleBar;
    }
}
