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
        int _localFieldCount, ImageView imgCheck, RelativeLayout layoutRoot, TextView name,
        TextView info) {
      super(_bindingComponent, _root, _localFieldCount);
      this.imgCheck = imgCheck;
      this.layoutRoot = layoutRoot;
      this.name = name;
      this.info = info;
    }

  }
