/*
 * Holds typed references to the four views of a switch row, supplied by position from a subclass
 * and kept as public final fields.
 */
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

    public final RelativeLayout settingLinear2Layout;
    public final ImageView settingLinear2Image;
    public final TextView settingName;
    public final Switch settingSwitch;

    /**
     * The layout is declared first but passed as the second view argument. The image comes first,
     * the switch third and the name fourth.
     */
    public SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView settingLinear2Image, RelativeLayout settingLinear2Layout, Switch settingSwitch,
                                TextView settingName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingLinear2Layout = settingLinear2Layout;
        this.settingLinear2Image = settingLinear2Image;
        this.settingName = settingName;
        this.settingSwitch = settingSwitch;
    }
}
