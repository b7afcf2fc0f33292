/*
 * Holds the three views of a bottom-bar item as final fields. Each is set once by the constructor,
 * from a subclass that finds the views and passes them in.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of picture_bottom_layout, one item of the editor's bottom bar: an icon over a label.
 * itemLayout is the layout's root, so it carries the id of the include that places it.
 */
abstract public class ImageTextItemBaseBinding extends ViewDataBinding {
  public final android.widget.ImageView itemIcon;
  public final android.widget.LinearLayout itemLayout;
  public final android.widget.TextView itemText;
  /**
   * localFieldCount goes straight to ViewDataBinding, where it is the number of observable fields
   * the binding tracks.
   */
  public ImageTextItemBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.ImageView itemIcon
      , android.widget.LinearLayout itemLayout
      , android.widget.TextView itemText) {
    super(bindingComponent, root, localFieldCount);
    this.itemIcon = itemIcon;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
  }
}
