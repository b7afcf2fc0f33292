package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the title bar: the back layout, its image and three text views. Subclasses
 * choose which mapped slot feeds each parameter.
 */
abstract public class InfoBaseBinding extends ViewDataBinding {
  public final android.widget.LinearLayout backLinear;
  public final android.widget.ImageView imageBack;
  public final android.widget.TextView title;
  public final android.widget.TextView titleText;
  public final android.widget.TextView titleTextName;
  public InfoBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.LinearLayout backLinear
      , android.widget.TextView backText
      , android.widget.ImageView imageBack
      , android.widget.TextView title
      , android.widget.TextView titleText
      , android.widget.TextView titleTextName) {
    super(bindingComponent, root, localFieldCount);
    this.backLinear = backLinear;
    this.imageBack = imageBack;
    this.title = title;
    this.titleText = titleText;
    this.titleTextName = titleTextName;
  }
}
