package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a title layout. itemLayout is the layout's root view, and settingName is the text
 * inside it.
 */
public abstract class TitleTextBinding extends ViewDataBinding {
    public final RelativeLayout itemLayout;

    public final TextView settingName;

    public TitleTextBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout itemLayout, TextView settingName) {
      super(_bindingComponent, _root, _localFieldCount);
      this.itemLayout = itemLayout;
      this.settingName = settingName;
    }

  }
