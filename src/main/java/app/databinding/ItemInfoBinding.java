package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for one info row. ListPageBinding holds four of these as its layoutCheck* rows. All four
 * views are final and are set once.
 */
public abstract class ItemInfoBinding extends ViewDataBinding {
    public final ImageView imgCheck;

    public final RelativeLayout layoutRoot;

    public final TextView name;

    public final TextView info;

    public ItemInfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView iconImage, RelativeLayout itemLayout, TextView nameText,
        TextView valueText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.imgCheck = iconImage;
      this.layoutRoot = itemLayout;
      this.name = nameText;
      this.info = valueText;
    }

  }
