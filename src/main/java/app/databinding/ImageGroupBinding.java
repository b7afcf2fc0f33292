package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of layout_picture_edit_tool, the editor's layer bar: the layer list, copy, delete
 * and grid icons and their container. Subclasses decide which mapped slot feeds each field.
 */
abstract public class ImageGroupBinding extends ViewDataBinding {
  public final android.widget.ImageView iconLayer;
  public final android.widget.ImageView iconCopy;
  public final android.widget.ImageView iconDelete;
  public final android.widget.ImageView iconGrid;
  public final android.widget.RelativeLayout layoutLayer;
  public ImageGroupBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.ImageView iconLayer
      , android.widget.ImageView iconCopy
      , android.widget.ImageView iconDelete
      , android.widget.ImageView iconGrid
      , android.widget.RelativeLayout layoutLayer) {
    super(bindingComponent, root, localFieldCount);
    this.iconLayer = iconLayer;
    this.iconCopy = iconCopy;
    this.iconDelete = iconDelete;
    this.iconGrid = iconGrid;
    this.layoutLayer = layoutLayer;
  }
}
