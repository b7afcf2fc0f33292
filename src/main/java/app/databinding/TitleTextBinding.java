package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a title layout. rootLayout is the layout's root view, and titleText is the text
 * inside it.
 */
public abstract class TitleTextBinding extends ViewDataBinding {
    public final RelativeLayout itemLayout;

    public final TextView settingName;

    public TitleTextBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout rootLayout, TextView titleText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.itemLayout = rootLayout;
      this.settingName = titleText;
    }

  }
