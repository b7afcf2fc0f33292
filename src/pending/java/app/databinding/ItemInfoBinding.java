package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for one info row. ListPageBinding holds four of these as itemOne to itemFour. All four
 * views are final and are set once.
 */
public abstract class ItemInfoBinding extends ViewDataBinding {
    public final ImageView iconImage;

    public final RelativeLayout itemLayout;

    public final TextView nameText;

    public final TextView valueText;

    public ItemInfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView iconImage, RelativeLayout itemLayout, TextView nameText,
        TextView valueText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.iconImage = iconImage;
      this.itemLayout = itemLayout;
      this.nameText = nameText;
      this.valueText = valueText;
    }

  }
