/*
 * Holds typed references to the views of one settings row, passed by position from a subclass and
 * kept as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Row binding: the row layout, its icon and the setting's name. Arguments are matched by position.
 */
public abstract class VipUserBinding extends ViewDataBinding {

    public final RelativeLayout itemLayout;
    public final View settingLinear1New;
    public final TextView settingName;

    /**
     * itemLayout is the second view argument, after the icon. settingLinear1New is typed as plain
     * View, so any view fits that position.
     */
    public VipUserBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView settingLinear1Icon, RelativeLayout itemLayout, View settingLinear1New, TextView settingName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.settingLinear1New = settingLinear1New;
        this.settingName = settingName;
    }
}
