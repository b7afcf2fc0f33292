package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Switch row: its icon, the row layout, the switch and the setting's name, fed by position.
 */
public abstract class SwitchItemBinding extends ViewDataBinding {

    public final RelativeLayout addIconLayout;
    public final ImageView addIcon;
    public final TextView settingName;
    public final Switch settingSwitch;

    public SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView addIcon, RelativeLayout addIconLayout, Switch settingSwitch,
                                TextView settingName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addIconLayout = addIconLayout;
        this.addIcon = addIcon;
        this.settingName = settingName;
        this.settingSwitch = settingSwitch;
    }
}
