package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing a container, an image view and three text views. Subclasses choose which
 * mapped slot feeds each parameter.
 */
abstract public class InfoBaseBinding extends ViewDataBinding {
  public final android.widget.LinearLayout container;
  public final android.widget.ImageView imageView;
  public final android.widget.TextView firstText;
  public final android.widget.TextView secondText;
  public final android.widget.TextView thirdText;
  public InfoBaseBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.LinearLayout container
      , android.widget.TextView titleText
      , android.widget.ImageView imageView
      , android.widget.TextView firstText
      , android.widget.TextView secondText
      , android.widget.TextView thirdText) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
