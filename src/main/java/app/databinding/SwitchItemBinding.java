package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Switch row. Fields are fed by position: switchIcon from usernameText, switchLabel from
 * recyclerViewText and toggleSwitch from translationAppSwitch.
 */
public abstract class SwitchItemBinding extends ViewDataBinding {

    public final RelativeLayout addIconLayout;
    public final ImageView addIcon;
    public final TextView settingName;
    public final Switch settingSwitch;

    public SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView usernameText, RelativeLayout popupLayout, Switch translationAppSwitch,
                                TextView recyclerViewText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addIconLayout = popupLayout;
        this.addIcon = usernameText;
        this.settingName = recyclerViewText;
        this.settingSwitch = translationAppSwitch;
    }
}
