/*
 * Abstract binding for a toolbar item that stores an image, its LinearLayout container and a title
 * text as final fields. Arguments are positional, so a subclass must pass the image first, then
 * the container, then the text.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ToolbarItemBaseBinding extends ViewDataBinding {
  public final android.widget.ImageView imageView;
  public final android.widget.LinearLayout container;
  public final android.widget.TextView titleText;
  public ToolbarItemBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.ImageView imageView
      , android.widget.LinearLayout container
      , android.widget.TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.titleText = titleText;
  }
}
